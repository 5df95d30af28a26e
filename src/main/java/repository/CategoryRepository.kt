/*
 * Fetches blog categories inside safeApiCall, always passing the same fixed argument, 100.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class CategoryRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun getBlogCategories() = safeApiCall { api.getBlogCategories(100) }
}
