/*
 * Asks for the shipping methods that fit a body the caller builds, passed through unchanged.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ShippingRepository(private val api: ApiInterface) : BaseRepository() {

    suspend fun getShippingMethods(body: Map<String, Any?>) = safeApiCall { api.getShippingMethods(body) }
}
