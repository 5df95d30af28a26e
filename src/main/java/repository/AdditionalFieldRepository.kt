/*
 * Passes profile and auth-cookie requests to ApiInterface, each run inside safeApiCall; the only
 * change is the cast that drops the nullable key type.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class AdditionalFieldRepository(private val api: ApiInterface) : BaseRepository() {

    // The fragment's map has nullable keys by type only; every key it puts is a literal.
    @Suppress("UNCHECKED_CAST")
    suspend fun getUserProfile(url: String, auth: String, params: Map<String?, Any?>) =
        safeApiCall { api.getUserProfile(url, auth, params as Map<String, Any?>) }

    /**
     * url and auth are passed through unchanged, with no body.
     */
    suspend fun getUserAuthCookies(url: String, auth: String) = safeApiCall { api.getUserAuthCookies(url, auth) }
}
