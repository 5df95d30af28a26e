/*
 * Receives Play Billing's product-details response for one requested product id. On an OK response
 * it starts one coroutine per returned product. Each coroutine runs BillingPurchaseCheck with the
 * requested id, that product and the handler. Any other response code launches nothing.
 */
package app.checkout.billing

import androidx.lifecycle.lifecycleScope
import app.checkout.BillingPurchaseCheck
import app.checkout.ProductDetailsFragment
import app.checkout.ProductDetailsHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlinx.coroutines.launch

/**
 * Google Play's answer to the product screen's query (kinds 2 and 3 alike): each product it returns
 * is matched against the requested id. Any code but OK leaves the screen as it is.
 */
class ProductDetailsListener(
    private val kind: Int,
    private val productId: String,
    private val handler: ProductDetailsHandler,
    private val fragment: ProductDetailsFragment,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, list: MutableList<ProductDetails>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (product in list) {
                // Launched in the fragment's lifecycleScope, so the checks are cancelled when the
                // fragment is destroyed. An empty list launches nothing.
                fragment.lifecycleScope.launch(block = BillingPurchaseCheck(productId, product, handler))
            }
        }
    }
}
