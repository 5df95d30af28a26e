/*
 * Loads the home screen's data: the dashboard sections, the user's profile and the wishlist.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.asyncDashboard.DashboardDataItem

class HomeRepository(private val api: ApiInterface) : BaseRepository() {
    /** The dashboard's sections, in the order the home screen shows them. */
    suspend fun getDashboard(url: String) = safeApiCall {
        // Gson parses the raw dashboard answer. The anonymous TypeToken keeps the list's element
        // type, which type erasure would otherwise lose.
        Gson().fromJson<ArrayList<DashboardDataItem>>(
            api.getAsyncDashboard(url),
            object : TypeToken<ArrayList<DashboardDataItem>>() {}.type
        )
    }

    suspend fun getUserProfile(url: String, token: String) = safeApiCall { api.getUserProfile(url, token, HashMap()) }

    /**
     * A missing ams_wishlist yields an empty list, never null.
     */
    suspend fun getWishList(token: String) = safeApiCall { api.getWishList(token).ams_wishlist ?: ArrayList() }
}
