package app.checkout

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope

// Reports whether the billing entry belongs to the requested product id
class BillingPurchaseCheck(private val productId: String, private val purchase: ProductDetails, private val callback: ProductDetailsHandler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A mismatch reports false with no entry, so the callback never receives a non-matching
        // entry.
        if (productId == purchase.productId) {
            callback(Pair(true, purchase))
        } else {
            callback(Pair(false, null))
        }
    }
}
