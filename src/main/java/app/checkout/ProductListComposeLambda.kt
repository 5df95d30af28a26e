package app.checkout

import androidx.compose.runtime.Composable

internal class ProductListComposeLambda(
    val fragment: ProductListFragment,
    val screenState: Int
) {
    @Composable
    operator fun invoke() {
        // screenState 0 shows the empty state, 1 the list content, and any other value the timeout state.
        when (screenState) {
            0 -> {
                // The old list is cleared first so stale items don't stay beside the empty
                // placeholders.
                fragment.binding.amsProductListComposeView.clearProductList()
                fragment.binding.amsProductListComposeView.CreateEmptyProducts()
            }
            1 -> fragment.ProductListContent()
            else -> fragment.binding.amsProductListComposeView.SetTimeOut(true)
        }
    }
}
