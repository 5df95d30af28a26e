/*
 * Feeds a paged post list from the given fetch, turning each post into the library's row with its
 * id, rendered title and featured image. Pages count from 1 and can be walked both ways. Any
 * non-success result becomes an error with a fixed message.
 */
package app.productlist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.asyncDashboard.Value

/**
 * Blog posts for the post lists, PAGE_SIZE a page: [query] (categories or include) with page and
 * per_page added. A page shorter than PAGE_SIZE is the last.
 */
class PostPagingSource(
    private val query: Map<String, String>,
    private val fetch: suspend (Map<String, String>) -> Resource<ArrayList<Value>>,
) : PagingSource<Int, AMSPostListValue>() {

    /**
     * Refresh always restarts from page 1, not near what was on screen.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        val page = params.key ?: 1
        // The page keys are added after query, so any "page" or "per_page" already in it is
        // replaced.
        return when (val result = fetch(query + mapOf("page" to page.toString(), "per_page" to PAGE_SIZE.toString()))) {
            is Resource.Success -> LoadResult.Page(
                result.value.map { post ->
                    AMSPostListValue().apply {
                        itemId = post.id.toString()
                        itemTitle = post.title.rendered
                        itemImageUrl = post.featuredImageSource
                    }
                },
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (result.value.size < PAGE_SIZE) null else page + 1,
            )
            else -> LoadResult.Error(Exception("Please try again later"))
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
