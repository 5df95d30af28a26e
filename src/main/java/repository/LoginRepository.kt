/*
 * Wraps three sign-in calls: verifying an email, logging in with email and password sent as a body
 * map, and fetching auth cookies for a URL.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class LoginRepository(private val api: ApiInterface) : BaseRepository() {

    suspend fun verifyUser(email: String) = safeApiCall { api.verifyUser(hashMapOf("email" to email)) }

    suspend fun login(email: String, password: String) =
        safeApiCall { api.login(hashMapOf("email" to email, "password" to password)) }

    suspend fun getUserAuthCookies(url: String, auth: String) = safeApiCall { api.getUserAuthCookies(url, auth) }
}
