package app.checkout

import com.android.billingclient.api.ProductDetails

class PurchaseVerifier(
    private val expectedId: String,
    private val purchase: ProductDetails,
    private val callback: ProductDetailsHandler
) {

    /**
     * Calls back with (true, purchase) only when expectedId equals purchase.productId; otherwise with
     * (false, null).
     */
    fun invoke() {

        val isValid = expectedId == purchase.productId

        if (isValid) {
            callback.invoke(Pair(true, purchase))
        } else {
            callback.invoke(Pair(false, null))
        }
    }
}
