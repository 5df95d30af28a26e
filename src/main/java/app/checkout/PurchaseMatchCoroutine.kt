/*
 * Tells the callback whether the product details match the given product id, and passes the
 * details only when they match.
 */
package app.checkout

import com.android.billingclient.api.ProductDetails

class PurchaseMatchCoroutine(private val token: String, private val details: ProductDetails, private val callback: ProductDetailsHandler) {
    suspend fun run() {
        if((details.productId) == token) {
            callback.invoke(Pair(true,details))
        } else {
            callback.invoke(Pair(false, null))
        }
    }
}
