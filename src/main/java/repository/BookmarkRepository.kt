/*
 * Sets or clears one post's bookmark on the server, choosing between two API calls by the
 * bookmarked flag.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class BookmarkRepository(private val api: ApiInterface) : BaseRepository() {
    /** Adds the post [id] to the user's bookmarks, or takes it off. */
    suspend fun saveBookmark(token: String, id: Long, bookmarked: Boolean) = safeApiCall {
        // Adding sends post_id in a body map, while removing passes the id as a separate argument.
        if (bookmarked) api.addBookmark(token, hashMapOf("post_id" to id)) else api.removeBookmark(token, id)
    }
}
