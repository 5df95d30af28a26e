/*
 * Reads or updates the profile through getUserProfile with the caller's params, and changes the
 * password with a string-only map; both calls take a URL and auth.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ProfileRepository(private val api: ApiInterface) : BaseRepository() {

    suspend fun getUserProfile(url: String, auth: String, params: Map<String, Any?>) =
        safeApiCall { api.getUserProfile(url, auth, params) }

    suspend fun changePassword(url: String, auth: String, params: HashMap<String, String>) =
        safeApiCall { api.changePassword(url, auth, params) }
}
