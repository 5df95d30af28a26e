/*
 * Routes each value of a collected flow by kind. Paging kinds cast the value to PagingData and
 * pass it to a fragment's list view, the PagedListFragment adapter or the related-products
 * adapter. Every other kind relays the value to a wrapped FlowCollector.
 */
package app.checkout

import androidx.paging.PagingData
import com.appmysite.baselibrary.custompost.AMSRelatedProductsPagingAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collection sink chosen by [kind]:
 *   paging data goes to a list view or adapter,
 *   any other kind forwards non-null values to another [FlowCollector].
 */
class PagingCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {

    companion object {
        const val KIND_CUSTOM_PAGE_LIST = 0  // CustomPageListFragment
        const val KIND_BOOKMARKS = 1         // BookmarksFragment
        const val KIND_PAGED_LIST_BASE = 2   // PagedListFragment
        const val KIND_PAGE_LIST_COMPOSE = 3 // PageListComposeFragment
        const val KIND_RELATED_PRODUCTS = 4  // AMSRelatedProductsPagingAdapter
    }

    /**
     * The target is cast on each emission, so it must match the kind given at construction or a
     * ClassCastException is thrown.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            KIND_CUSTOM_PAGE_LIST -> {
                val data = value as PagingData<Any>
                (target as CustomPageListFragment).binding.amsPageListView.updateListView(data)
            }

            KIND_BOOKMARKS -> {
                val data = value as PagingData<Any>
                (target as BookmarksFragment).binding.amsPageView.updateListView(data)
            }

            KIND_PAGED_LIST_BASE -> {
                val data = value as PagingData<Any>
                (target as PagedListFragment).mAdapter.submitData(data)
            }

            KIND_PAGE_LIST_COMPOSE -> {
                val data = value as PagingData<Any>
                (target as PageListComposeFragment).binding.amsPageListView.updateListView(data)
            }

            KIND_RELATED_PRODUCTS -> {
                val data = value as PagingData<Any>
                (target as AMSRelatedProductsPagingAdapter).submitData(data)
            }

            else -> {
                // Only this relay branch drops nulls; the paging branches cast straight to the
                // non-null PagingData type, which a null value fails.
                if (value != null) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
        }
    }
}
