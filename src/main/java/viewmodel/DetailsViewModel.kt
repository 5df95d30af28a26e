/*
 * Loads one post's details into postDetail and builds a paged flow of bookmarked posts by id.
 * bookmarkIds is held here for the screen, but bookmarkedPosts uses only the ids it is passed.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.productlist.PostPagingSource
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.postDetailResponse.PostDetailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import repository.DetailsRepository

/** A post's page, and the bookmarked posts. */
class DetailsViewModel(private val repository: DetailsRepository) : ViewModel() {
    /** The bookmarked post ids shown. */
    var bookmarkIds: List<Any?> = emptyList()

    private val _postDetail = MutableLiveData<Resource<PostDetailResponse>>()
    val postDetail: LiveData<Resource<PostDetailResponse>> = _postDetail

    /**
     * Each call replaces postDetail with the newest result.
     */
    fun loadPostDetail(id: String) = viewModelScope.launch {
        _postDetail.value = repository.getPostDetail(id)
    }

    /** The posts with the ids [ids], page by page; none without ids. */
    fun bookmarkedPosts(ids: List<Any?>): Flow<PagingData<AMSPostListValue>> =
        if (ids.isEmpty()) flowOf(PagingData.empty()) else Pager(PagingConfig(PostPagingSource.PAGE_SIZE)) {
            // The ids become one comma-separated include filter, e.g. [3, 9] gives include=3,9,
            // and a null id is written as null. Each call builds a new Pager with its own cache in
            // viewModelScope.
            PostPagingSource(mapOf("include" to ids.joinToString(","))) { repository.getPosts(it) }
        }.flow.cachedIn(viewModelScope)
}
