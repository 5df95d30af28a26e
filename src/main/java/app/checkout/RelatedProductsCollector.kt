package app.checkout

import com.appmysite.baselibrary.custompost.AMSRelatedProductsPagingAdapter
import viewmodel.ProductDetailsViewModel

class RelatedProductsCollector(
    private val viewModel: ProductDetailsFragment,
    private val adapter: AMSRelatedProductsPagingAdapter
) {
    /**
     * Suspends the caller for as long as pagingFlow keeps emitting. The cast throws if the view
     * model has another type.
     */
    suspend fun collect() {
        val vm = viewModel.viewModel as ProductDetailsViewModel

        vm.pagingFlow.collect(
            PagingCollector(
                adapter,
                4
            )
        )
    }
}
