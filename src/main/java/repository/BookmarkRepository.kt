package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class BookmarkRepository(private val api: ApiInterface) : BaseRepository() {
    /** Saves [ids] as the user's bookmarks; the server answers with the profile. */
    suspend fun saveBookmarks(url: String, token: String, ids: List<Any?>) =
        safeApiCall { api.getUserProfile(url, token, hashMapOf("ams_bookmarks" to ids)) }
}
