/*
 * Three fetches by URL, each sent to the ApiInterface method of the same name inside safeApiCall.
 * Unlike HomeRepository.getDashboard, the async dashboard answer is returned unparsed.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class DefaultErrorRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun getDefaultData(url: String) = safeApiCall { api.getDefaultData(url) }

    suspend fun getWooSettings(url: String) = safeApiCall { api.getWooSettings(url) }

    suspend fun getAsyncDashboard(url: String) = safeApiCall { api.getAsyncDashboard(url) }
}
