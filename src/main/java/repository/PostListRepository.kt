/*
 * Fetches posts for the given query, passed through unchanged inside safeApiCall.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class PostListRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun getPosts(query: Map<String, String>) = safeApiCall { api.getPosts(query) }
}
