package app.checkout

import com.appmysite.baselibrary.custompost.AMSRelatedProductsPagingAdapter

class RelatedProductsCollector(
    private val fragment: ProductDetailsFragment,
    private val adapter: AMSRelatedProductsPagingAdapter
) {
    /**
     * Suspends the caller for as long as pagingFlow keeps emitting.
     */
    suspend fun collect() {
        fragment.viewModel.pagingFlow.collect(
            PagingCollector(
                adapter,
                PagingCollector.KIND_RELATED_PRODUCTS
            )
        )
    }
}
