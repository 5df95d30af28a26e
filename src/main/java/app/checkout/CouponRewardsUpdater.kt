/*
 * Updates the cart screen after a coupon or rewards change, picking a branch from the runtime type
 * of the value passed in. A Float is the coupon discount: it switches between the apply-coupon
 * card and the applied-coupon list, rebuilds the coupon adapter, and shows or hides the discount
 * row. A String is the rewards amount and switches the two rewards cards and the rewards row.
 * Positive amounts set the fragment's totalsDirty flag and then call updateCartTotals.
 */
package app.checkout

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.models.settings.SettingsData
import app.checkout.ui.CouponAdapter
import app.callbacks.ComposeCallbacks
import app.utils.PriceFormatter

class CouponRewardsUpdater(private val fragment: CartFragment, private val settings: SettingsData) :
    (Any?) -> Unit {
    override fun invoke(v: Any?) {
        // Values of any other type, including null, match no branch and change nothing.
        when (v) {
            is Float -> {
                val coupons = fragment.couponModel().coupons
                // The coupon card and list are touched only when the fragment allows coupons, but
                // the discount row below is updated either way.
                if (fragment.showCoupons) {
                    when {
                        !coupons.isNullOrEmpty() -> {
                            fragment.binding.cvApplyCoupon.visibility = View.GONE
                            fragment.binding.rvAppliedCoupons.visibility = View.VISIBLE

                        }
                        else -> {
                            fragment.binding.cvApplyCoupon.visibility = View.VISIBLE
                            fragment.binding.rvAppliedCoupons.visibility = View.GONE
                        }
                    }
                    // A new adapter is built on every call, so the list shows the coupons read
                    // just above.
                    fragment.couponAdapter = CouponAdapter(
                        fragment.requireContext(), coupons, ComposeCallbacks(
                            fragment,
                            3
                        )
                    )
                    fragment.binding.rvAppliedCoupons.apply {
                        layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.VERTICAL, false)
                        setNestedScrollingEnabled(true)
                        adapter = fragment.couponAdapter
                    }
                }

                // A discount of zero or less hides the row. A positive one such as 5.0 is
                // formatted with the store currency symbol and shown with a leading minus sign.
                if (v > 0) {
                    fragment.binding.tvCouponDiscountAmount.visibility = View.VISIBLE

                   fragment.binding.tvCouponHeading.visibility = View.VISIBLE
                    val couponAmount = PriceFormatter.format(
                        v.toString(),
                        settings,
                        AMSViewUtils.asHtmlString2(fragment.defaultData.currency_symbol)
                    )
                    fragment.binding.tvCouponDiscountAmount.text = Html.fromHtml("-$couponAmount", Html.FROM_HTML_MODE_COMPACT)
                    fragment.totalsDirty = true
                    fragment.updateCartTotals()

                } else {
                    fragment.binding.tvCouponDiscountAmount.visibility = View.GONE
                    fragment.binding.ivCouponDiscount.visibility = View.GONE
                    fragment.binding.tvCouponHeading.visibility = View.GONE
                }
            }
            is String -> {
                // The string is parsed as a float and then truncated, so "0.5" counts as zero and
                // hides the rewards row. A non-numeric string throws NumberFormatException.
                if (v.toFloat().toInt() > 0) {
                    fragment.binding.cvRedeemRewards.visibility = View.GONE
                    fragment.binding.cvRedeemRewards1.visibility = View.VISIBLE
                   fragment.binding.tvRewardsAmount.visibility = View.VISIBLE
                   // The applied-rewards label joins a value held on PriceFormatter with a suffix
                   // from the string resources.
                   fragment.binding.tvAppliedRewards.text = PriceFormatter.appliedRewards + fragment.resources.getString(R.string.rewards_applied_suffix)
                   fragment.binding.tvRewardsHeading.visibility = View.VISIBLE
                   fragment.binding.tvRewardsAmount.text =
                        Html.fromHtml(
                            "-" + PriceFormatter.format(
                                v.toString(),
                                settings,
                                AMSViewUtils.asHtmlString2(fragment.defaultData.currency_symbol)
                            ),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    fragment.totalsDirty = true
                    fragment.updateCartTotals()
                } else {
                    fragment.binding.tvRewardsAmount.visibility = View.GONE
                   fragment.binding.ivRewardsCancel.visibility = View.GONE
                   fragment.binding.tvRewardsHeading.visibility = View.GONE
                   fragment.binding.cvRedeemRewards.visibility = View.VISIBLE
                   fragment.binding.cvRedeemRewards1.visibility = View.GONE
                }

            }
        }


    }
}
