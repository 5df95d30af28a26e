/*
 * Binds the cart screen's layout: every view is looked up by id once, when the binding is built.
 * The layout must contain each id with a compatible view type, or construction fails. Screen code
 * then reaches the product list, coupon and reward rows, totals and checkout button through these
 * properties.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class FragmentCartBinding(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)
    val tvEmptyCart: TextView = rootView.findViewById(R.id.tvEmptyCart)
    val llCartContent: LinearLayout = rootView.findViewById(R.id.llCartContent)
    val rvCartProducts: RecyclerView = rootView.findViewById(R.id.rvCartProducts)
    val cvApplyCoupon: CardView = rootView.findViewById(R.id.cvApplyCoupon)
    val rvAppliedCoupons: RecyclerView = rootView.findViewById(R.id.rvAppliedCoupons)
    val cvRedeemRewards: CardView = rootView.findViewById(R.id.cvRedeemRewards)
    val cvRedeemRewards1: CardView = rootView.findViewById(R.id.cvRedeemRewards1)
    val tvAppliedRewards: TextView = rootView.findViewById(R.id.tvAppliedRewards)
    val tvCouponHeading: TextView = rootView.findViewById(R.id.tvCouponHeading)
    val tvCouponDiscountAmount: TextView = rootView.findViewById(R.id.tvCouponDiscountAmount)
    /**
     * Typed as TextView whatever the prefix, so the layout must hold a TextView or subclass under
     * this id; the same holds for ivRewardsCancel.
     */
    val ivCouponDiscount: TextView = rootView.findViewById(R.id.ivCouponDiscount)
    val tvRewardsHeading: TextView = rootView.findViewById(R.id.tvRewardsHeading)
    val tvRewardsAmount: TextView = rootView.findViewById(R.id.tvRewardsAmount)
    val ivRewardsCancel: TextView = rootView.findViewById(R.id.ivRewardsCancel)
    val tvSubtotalAmount: TextView = rootView.findViewById(R.id.tvSubtotalAmount)
    val btnCheckout: Button = rootView.findViewById(R.id.btnCheckout)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * inflate always passes attachToRoot false to the inflater. It adds the root by hand only
         * when attachToParent is true and a parent exists.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCartBinding =
            FragmentCartBinding(inflater.inflate(R.layout.fragment_cart, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
