/*
 * Fetches a page list by query or a single page by id, passing both through unchanged inside
 * safeApiCall.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class CustomPageRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun getPages(query: Map<String, String>) = safeApiCall { api.getPages(query) }

    suspend fun getPage(id: String) = safeApiCall { api.getPage(id) }
}
