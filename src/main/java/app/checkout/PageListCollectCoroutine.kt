/*
 * Feeds the page list fragment's paging flow into a PagingCollector of the page-list kind; run
 * suspends for as long as collection lasts.
 */
package app.checkout

class PageListCollectCoroutine(private val fragment: PageListComposeFragment) {
    /**
     * This suspends while collection runs.
     */
    suspend fun run() {
        fragment.viewModel.pageFlow.collect(
            PagingCollector(
                fragment,
                PagingCollector.KIND_PAGE_LIST_COMPOSE
            )
        )
    }
}
