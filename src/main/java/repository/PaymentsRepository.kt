/*
 * Checkout calls: countries and checkout fields take no input, createOrder passes a nullable auth
 * with its body, and getOrder reads one order by id.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class PaymentsRepository(private val api: ApiInterface) : BaseRepository() {

    suspend fun getCountries() = safeApiCall { api.getCountries() }

    suspend fun getCheckoutFields() = safeApiCall { api.getCheckoutFields() }

    suspend fun createOrder(auth: String?, body: Map<String, Any?>) = safeApiCall { api.createOrder(auth, body) }

    suspend fun getOrder(orderId: Long) = safeApiCall { api.getOrder(orderId) }
}
