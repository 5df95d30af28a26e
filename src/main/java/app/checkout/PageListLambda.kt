/*
 * Collects the view model's page flow as lazy paging items and builds the page list view from
 * them. For any kind other than 0, the fragment's list config is also passed.
 */
package app.checkout

import androidx.compose.runtime.Composable
import androidx.paging.compose.collectAsLazyPagingItems

class PageListLambda(private val kind: Int, private val fragment: PageListComposeFragment) {
    @Composable
    operator fun invoke() {
        val lazyItems = fragment.viewModel.pageFlow.collectAsLazyPagingItems()
        if (kind == 0) {
            fragment.binding
                .amsPageListView
                .createPagePagingList(lazyItems)
        } else {
            fragment.binding
                .amsPageListView
                .createPagePagingList(lazyItems, fragment.listConfig)
        }
    }
}
