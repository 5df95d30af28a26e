/*
 * Fetches product categories one level at a time, by parent id, inside safeApiCall.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ProductCategoryRepository(private val api: ApiInterface) : BaseRepository() {
    /** The categories directly below [parent] (0: the top ones). */
    suspend fun getCategories(parent: Int) = safeApiCall { api.getProductCategories(parent) }
}
