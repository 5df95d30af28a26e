/*
 * Requests a password reset by sending the email as the only entry of a body map.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ForgotPasswordRepository(private val api: ApiInterface) : BaseRepository() {

    suspend fun forgotPassword(email: String) = safeApiCall { api.forgotPassword(hashMapOf("email" to email)) }
}
