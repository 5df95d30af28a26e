/*
 * Forwards two unrelated callbacks, and each method casts target and extra in its own way. Product
 * details responses go to a ProductDetailsFragment with a String, and failures go to a
 * DefaultDataFragment with DefaultData. The casts throw if the constructor arguments don't match
 * the callback that fires, so each instance must be built for the one callback it serves.
 */
package app.checkout

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.launch

/** Shared callback whose [kind] selects which handler a callback method forwards to. */
class DispatchingCallback(
    private val kind: Int,
    private val target: Any,
    private val extra: Any,
) :
    ProductDetailsResponseListener, OnFailureListener {

    override fun onProductDetailsResponse(billingResult: BillingResult, list: MutableList<ProductDetails>) {
        val d = target as ProductDetailsFragment; val e = extra as String
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Each returned product gets its own coroutine in the fragment's lifecycle scope, and
            // a non-OK response launches nothing.
            for (product in list) {
                d.lifecycleScope.launch(block = ProductDetailsLoader(d, e, product))
            }
        }
    }
    override fun onFailure(e: Exception) {
        val fragment = target as DefaultDataFragment; val data = extra as DefaultData
        // After a failure, the DefaultData given at construction is still applied.
        e.printStackTrace(); fragment.applyDefaultData(data)
    }
}
