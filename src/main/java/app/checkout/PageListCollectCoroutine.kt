package app.checkout

import viewmodel.PageListViewModel

class PageListCollectCoroutine(private val fragment: PageListComposeFragment) {
    /**
     * The cast fails unless viewModel is a PageListViewModel, and this suspends while collection
     * runs.
     */
    suspend fun run() {
        (fragment.viewModel as PageListViewModel).pageFlow.collect(
            PagingCollector(
                fragment,
                3
            )
        )
    }
}
