/*
 * Loads the site's pages into a paged list one server page at a time through the given fetch. Each
 * result becomes the library's row with its title, id and parent id. A non-success result becomes
 * a load error, and prevKey is always null, so loading only moves forward.
 */
package app.productlist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.pagesData.PagesData

/** The site's pages in title order, PAGE_SIZE a load, from the fetch a repository gives. */
class PagePagingSource(
    private val fetch: suspend (Map<String, String>) -> Resource<PagesData>,
) : PagingSource<Int, AMSPageListValue>() {

    // A refresh starts again from the first page.
    override fun getRefreshKey(state: PagingState<Int, AMSPageListValue>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPageListValue> {
        val page = params.key ?: 1
        // The server orders by title, so each load continues where the last one ended.
        val query = mapOf("page" to "$page", "per_page" to "$PAGE_SIZE", "orderby" to "title", "order" to "asc")
        val result = fetch(query)
        if (result !is Resource.Success) return LoadResult.Error(Exception("Please try again later"))
        val items = result.value.map {
            AMSPageListValue().apply {
                itemTitle = it.title?.rendered
                itemId = it.id.toString()
                parentId = it.parent.toString()
            }
        }
        // A short page is the last one.
        return LoadResult.Page(items, null, if (items.size < PAGE_SIZE) null else page + 1)
    }

    companion object {
        /**
         * Sent as per_page and also used as the end test. Page 3 with 10 items asks for page 4
         * next. With 7 items, or with 0 when the total is a multiple of 10, the list ends.
         */
        const val PAGE_SIZE = 10
    }
}
