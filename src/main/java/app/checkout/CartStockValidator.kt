package app.checkout

import android.view.View
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.cart.VerifyCartItemsResponse

class CartStockValidator(
    private val fragment: CartFragment
) : (Resource<*>) -> Unit {

    override fun invoke(resource: Resource<*>) {

        // Any non-Success result only hides the progress bar.
        if (resource is Resource.Success) {
            fragment.binding.progressBar.visibility = View.GONE

            val activeCartProducts =
                ApiData.getInstance().getCartProducts(fragment.requireContext())

            // Look up each out-of-stock item in the cart by product id
            (resource.value as VerifyCartItemsResponse).line_items?.forEach { lineItem ->
                val stockQty =
                    lineItem.stock_quantity?.toString()?.toDoubleOrNull() ?: 0.0
                // A missing or unparsable quantity counts as 0.0. An item is removed only when the
                // quantity is below 1 and the status is exactly "outofstock".
                val stockStatus = lineItem.stock_status ?: ""

                if (stockQty < 1 && stockStatus == "outofstock") {
                    // Matches by comparing the cart id as a string. A line no longer in the cart
                    // (-1) is skipped, and the local list drops each removed line so the next
                    // index matches the stored cart.
                    val indexToRemove = activeCartProducts.indexOfFirst {
                        it.id.toString() == lineItem.product_id
                    }
                    if (indexToRemove >= 0) {
                        fragment.removeCartItem(indexToRemove)
                        activeCartProducts.removeAt(indexToRemove)
                    }
                }
            }

        } else {
            fragment.binding.progressBar.visibility = View.GONE
        }
    }
}
