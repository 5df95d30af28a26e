/*
 * Takes the result of matching a Google Play product against the screen's product id and starts
 * the purchase check as a coroutine in the fragment's lifecycleScope, which is cancelled when the
 * fragment is destroyed.
 */
package app.checkout

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch

/**
 * Takes the match of a Google Play product against the product screen's id and runs the purchase
 * check (billing address, login, then the billing flow) in the screen's lifecycle.
 */
class ProductDetailsHandler(
    private val fragment: ProductDetailsFragment,
    private val isLoggedIn: Boolean,
    private val productId: String,
    private val callback: ResultCallback,
) : (Pair<Boolean, ProductDetails?>) -> Unit {
    override fun invoke(result: Pair<Boolean, ProductDetails?>) {
        // The matched flag and the details (null when no match) go unchanged to
        // BillingCheckCoroutine, together with the login state fixed when this handler was built.
        fragment.lifecycleScope.launch(block = BillingCheckCoroutine(result, isLoggedIn, fragment, productId, callback))
    }
}
