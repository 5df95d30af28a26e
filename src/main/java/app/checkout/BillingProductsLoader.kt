/*
 * Fetches the details of one product and hands the outcome to callback. With billing disabled, it
 * launches a plain loader in the fragment's lifecycle scope. Otherwise it asks the app's billing
 * client for the in-app product. The async answer goes through a listener to a handler that also
 * holds the stored login flag.
 */
package app.checkout

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.checkout.billing.ProductDetailsListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.lanlazo.app.BaseApplication
import kotlinx.coroutines.launch

class BillingProductsLoader(
    private val billingEnabled: Boolean,
    private val fragment: ProductDetailsFragment,
    private val productId: String,
    private val callback: (Any?) -> Unit,
) {
    suspend fun load() {
        if (!billingEnabled) {
            fragment.lifecycleScope.launch(block = loadProductDetails(callback))
            // Returning here means the billing client is never touched.
            return
        }

        val syncResume = ResultCallback(callback, 2)
        val userPrefs = fragment.requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // The login flag reads as false when the preferences hold no "isLoggedIn" entry.
        val syncCallback = ProductDetailsHandler(
            fragment,
            userPrefs.getBoolean("isLoggedIn", false),
            productId,
            syncResume,
        )
        // Query the details of the in-app product from the billing client.
        val queryParams = QueryProductDetailsParams.Product.newBuilder().apply {
            setProductId(productId)
            // "inapp" is the billing library's one-time product type, so subscriptions are not
            // part of this query.
            setProductType("inapp")
        }.build()
        val params = QueryProductDetailsParams.newBuilder().apply {
            setProductList(listOf(queryParams))
        }.build()
        (fragment.provideApplication() as BaseApplication)
            .getBillingClient()
            .queryProductDetailsAsync(params, ProductDetailsListener(2, productId, syncCallback, fragment))
    }
}
