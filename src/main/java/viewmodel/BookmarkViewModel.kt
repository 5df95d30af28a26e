/*
 * Sends a batch of bookmark changes to the server, all with the same flag.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.BookmarkRepository

/** Keeps the logged-in user's bookmarks on the server in step with the stored ones. */
class BookmarkViewModel(private val repository: BookmarkRepository) : ViewModel() {
    fun saveBookmarks(token: String, ids: List<Long>, bookmarked: Boolean) = viewModelScope.launch {
        // Each id's call finishes before the next one starts, and the answers are not kept.
        ids.forEach { repository.saveBookmark(token, it, bookmarked) }
    }
}
