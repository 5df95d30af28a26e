/*
 * Runs the purchase check for one product Google Play returned, inside the caller's coroutine
 * scope.
 */
package app.checkout

import app.utils.PriceFormatter
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope

/**
 * One product Google Play returned for the product screen (DispatchingCallback): the same match and
 * purchase check as the screen's own query. A mismatch needs no answer, the screen carries on.
 */
class ProductDetailsLoader(
    private val fragment: ProductDetailsFragment,
    private val productId: String,
    private val details: ProductDetails,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Login state is read once, when the loader runs, and stays fixed for the rest of the
        // check.
        val isLoggedIn = PriceFormatter.isLoggedIn(fragment.requireContext())
        // ResultCallback wraps an empty lambda, so whatever the check reports is dropped and the
        // screen carries on unchanged.
        BillingPurchaseCheck(productId, details, ProductDetailsHandler(fragment, isLoggedIn, productId, ResultCallback({}, 2)))(scope)
    }
}
