package app.checkout

import androidx.paging.PagingData
import com.appmysite.baselibrary.custompost.AMSRelatedProductsPagingAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collection sink chosen by [kind]:
 *   paging data goes to a list view or adapter,
 *   [KIND_COLLECT_ABORT] stores the value and aborts the collection,
 *   any other kind forwards non-null values to another [FlowCollector].
 */
class PagingCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {

    companion object {
        const val KIND_CUSTOM_PAGE_LIST = 0  // CustomPageListFragment
        const val KIND_DETAILS = 1           // DetailsFragment
        const val KIND_PAGED_LIST_BASE = 2   // PagedListFragment
        const val KIND_PAGE_LIST_COMPOSE = 3 // PageListComposeFragment
        const val KIND_RELATED_PRODUCTS = 4  // AMSRelatedProductsPagingAdapter
        const val KIND_COLLECT_ABORT = 5
    }

    /**
     * The PagingData casts are erased. A target of the wrong type throws ClassCastException when
     * the first value arrives.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            KIND_CUSTOM_PAGE_LIST -> {
                val data = value as PagingData<Any>
                (target as CustomPageListFragment).binding.amsPageListView.updateListView(data)
            }

            KIND_DETAILS -> {
                val data = value as PagingData<Any>
                (target as DetailsFragment).binding.amsPageView.updateListView(data)
            }

            // submitData suspends, so emit returns only when that call does.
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

            // The value is stored before throwing, so it stays readable in target's c after the
            // first emission ends the collection.
            KIND_COLLECT_ABORT -> {
                (target as kotlin.jvm.internal.F_2<Any?>).c = value
                throw u1.a_2(this)
            }

            else -> {
                // Null values are dropped. Only non-null values reach the downstream collector.
                if (value != null) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
        }
    }
}
