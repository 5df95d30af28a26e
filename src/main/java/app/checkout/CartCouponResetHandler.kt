/*
 * When called with true and the stored cart still holds items, this clears applied rewards and
 * coupons by tapping the cart fragment's cancel controls. A false result or an empty cart does
 * nothing.
 */
package app.checkout

import android.view.View
import com.lanlazo.app.network.ApiData

class CartCouponResetHandler(
    private val fragment: CartFragment
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {

        if (result) {
            val context = fragment.requireContext()

            val itemCount =
                ApiData.getInstance().getCartProducts(context).size

            if (itemCount > 0) {
                val binding = fragment.binding

                if (binding.ivRewardsCancel.visibility == View.VISIBLE) {
                    binding.ivRewardsCancel.performClick()
                }

                // The applied-coupons list's visibility decides whether the coupon discount icon
                // gets tapped.
                if (binding.rvAppliedCoupons.visibility == View.VISIBLE) {
                    binding.ivCouponDiscount.performClick()
                }
            }
        }
    }
}
