/*
 * Saves an address by sending params through the same getUserProfile call that the profile screens
 * use, inside safeApiCall.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class AddressRepository(private val api: ApiInterface) : BaseRepository() {

    suspend fun updateAddress(url: String, auth: String, params: Map<String, Any?>) =
        safeApiCall { api.getUserProfile(url, auth, params) }
}
