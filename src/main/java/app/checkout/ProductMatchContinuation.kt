/*
 * Reports whether the billing ProductDetails match the requested productId, passing (true,
 * details) on a match and (false, null) otherwise; the scope is not used.
 */
package app.checkout

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope

internal class ProductMatchContinuation(
    val productId: String,
    val details: ProductDetails,
    val callback: ProductDetailsHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (productId == details.productId) callback.invoke(Pair(true, details))
        else callback.invoke(Pair(false, null))
    }
}
