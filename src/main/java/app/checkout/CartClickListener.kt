/*
 * Handles three cart taps, chosen by kind: 0 opens checkout with the subtotal, the applied coupon
 * codes and the reward state as arguments, 1 removes all coupons, and any other value removes
 * redeemed rewards. Both reset branches zero their discount state on the owner's view model, show
 * a zero amount with a leading minus sign, and then call owner.updateCartTotals so the totals
 * reflect the reset.
 */
package app.checkout

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.network.models.settings.SettingsData
import app.utils.PriceFormatter

class CartClickListener(
    private val owner: CartFragment,
    private val settings: SettingsData,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // kind is fixed at construction, so each instance always runs the same branch; any value
        // other than 0 or 1, negatives included, takes the rewards reset.
        when (kind) {
            0 -> {
                val fragment: Fragment = CheckoutFragment()
                val bundle = Bundle()
                // The subtotal is parsed back from the label's displayed text, so checkout gets
                // whatever that label shows at tap time.
                bundle.putDouble(
                    "total_price",
                    PriceFormatter.parsePrice(
                        owner.binding.tvSubtotalAmount.text.toString(),
                        settings, owner.defaultData.currency_symbol
                    ))
                // The order carries the applied coupons and the redeemed points' discount.
                bundle.putStringArrayList("applied_coupons", ArrayList(owner.viewModel.appliedCoupons.mapNotNull { it.code }))
                // This is the same string the rewards reset sets to "0".
                bundle.putString("rewards_discount", owner.viewModel.rewardPoints.value)
                fragment.arguments = bundle
                owner.navigateTo(fragment)
            }
            1 -> {
                // Coupons are cleared and the discount zeroed before updateCartTotals, so the
                // recalculation sees neither the codes nor the old discount.
                owner.viewModel.appliedCoupons.clear()
                owner.viewModel.couponDiscount.value = 0.0f
                val amount = PriceFormatter.formatPrice(
                    "0.0", settings,
                    AMSViewUtils.asHtmlString2(owner.defaultData.currency_symbol))
                owner.binding.tvCouponDiscountAmount.text =
                    android.text.Html.fromHtml("-$amount", android.text.Html.FROM_HTML_MODE_COMPACT)
                owner.updateCartTotals()
            }
            else -> {
                // appliedRewards is reached through the PriceFormatter name, so clearing it
                // affects every reader of that field.
                PriceFormatter.appliedRewards = ""
                owner.binding.ivRewardsCancel.visibility = View.GONE
                owner.binding.tvRewardsAmount.visibility = View.GONE
                owner.binding.tvRewardsHeading.visibility = View.GONE
                val amount = PriceFormatter.formatPrice(
                    "0.0", settings,
                    AMSViewUtils.asHtmlString2(owner.defaultData.currency_symbol))
                // The label is reset even though it was just hidden, so it shows a zero amount if
                // it is shown again.
                owner.binding.tvRewardsAmount.text =
                    android.text.Html.fromHtml("-$amount", android.text.Html.FROM_HTML_MODE_COMPACT)
                owner.viewModel.rewardPoints.value = "0"
                owner.updateCartTotals()
            }
        }
    }
}
