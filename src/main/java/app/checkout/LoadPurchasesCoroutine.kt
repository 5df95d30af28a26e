/*
 * Starts an asynchronous billing-library lookup of one in-app product by id; the result goes to a
 * ProductDetailsHandler that also knows whether the user is logged in.
 */
package app.checkout

import com.android.billingclient.api.QueryProductDetailsParams
import com.lanlazo.app.BaseApplication
import app.checkout.billing.ProductDetailsListener

class LoadPurchasesCoroutine(
    private val fragment: ProductDetailsFragment,
    private val id: String,
    private val callback: (Any?) -> Unit,
) {
    suspend fun run() {
        // ResultCallback wraps the caller's callback and is handed to ProductDetailsHandler.
        val resultCallback = ResultCallback(callback, 5)
        val context = fragment.requireContext()
        // The login flag is read from the app's shared preferences and is false when the key is
        // absent.
        val isLoggedIn = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)
        val purchaseCheck = ProductDetailsHandler(fragment, isLoggedIn, id, resultCallback)
        // In-app product query for the given id
        val params = QueryProductDetailsParams.Product.newBuilder()
        params.setProductId(id)
        // Only one-time in-app products are queried, not subscriptions.
        params.setProductType("inapp")
        // The query holds exactly this single product.
        val list = listOf(params.build())
        val builder = QueryProductDetailsParams.newBuilder()
        builder.setProductList(list)
        val built = builder.build()
        (fragment.provideApplication() as BaseApplication).getBillingClient()
            .queryProductDetailsAsync(built, ProductDetailsListener(3, id, purchaseCheck, fragment))
    }
}
