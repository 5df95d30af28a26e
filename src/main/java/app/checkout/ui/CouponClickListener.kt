/*
 * Forwards a tap to the adapter's listener with the coupon and whether code is 0. For example,
 * code 1 passes false.
 */
package app.checkout.ui

import android.view.View
import com.lanlazo.app.network.models.cart.CouponModelElement

/**
 * A tap on an applied coupon row: code 0 (the remove icon) removes the coupon, the others (edit icon,
 * row) open apply-coupon.
 */
class CouponClickListener(
    private val adapter: CouponAdapter,
    private val coupon: CouponModelElement,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener(coupon, code == 0)
    }
}
