/*
 * Suspend function object that decides what follows a purchase check. If the Pair's Boolean is
 * false, the callback gets false. Otherwise, when checkBilling is false, login is requested on
 * authState and LoginFragment opens, so authState.value must be an AuthStateHolder.
 */
package app.checkout

import com.lanlazo.app.network.ApiData
import kotlinx.coroutines.CoroutineScope

class BillingCheckCoroutine(
    val result: Pair<Boolean, com.android.billingclient.api.ProductDetails?>,
    val checkBilling: Boolean,
    private val fragment: ProductDetailsFragment,
    private val productId: String,
    private val callback: ResultCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (result.first) {
            if (checkBilling) {
                val userDetails =
                    ApiData.getInstance().getUserProfileData(fragment.requireContext())?.billing
                // A missing profile, billing block, postcode or phone each counts as empty and
                // leads to BillingAddressFragment. The billing flow starts only when
                // ProductDetails is present.
                if (userDetails?.postcode.isNullOrEmpty() || userDetails?.phone.isNullOrEmpty()) {
                    fragment.navigateTo(BillingAddressFragment())
                } else {
                    val billingResult = result.second
                    if (billingResult != null) {
                        fragment.launchBillingFlow(productId, billingResult)
                    }
                }
            } else {
                (fragment.authState.value as AuthStateHolder).requestLogin()
                fragment.navigateTo(LoginFragment())
            }
        } else {
            callback.invoke(false)
        }
    }
}
