/*
 * Builds paged post lists, optionally filtered to one category, and holds bookmarkIds for the
 * screen to mark items.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.productlist.PostPagingSource
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.flow.Flow
import repository.PostListRepository

class PostListViewModel(private val repository: PostListRepository) : ViewModel() {
    /** The bookmarked post ids the list marks. */
    var bookmarkIds: List<Any?> = emptyList()

    /** The posts of the category [categoryId] (all posts when null), page by page. */
    fun posts(categoryId: String?): Flow<PagingData<AMSPostListValue>> =
        Pager(PagingConfig(PostPagingSource.PAGE_SIZE)) {
            // A category id of 5 sends categories=5, and null sends no filter. Each call makes a
            // new cached Pager.
            PostPagingSource(categoryId?.let { mapOf("categories" to it) } ?: emptyMap()) { repository.getPosts(it) }
        }.flow.cachedIn(viewModelScope)
}
