/*
 * Binds the coupon screen's layout by finding each view once, by id, on the given root. Every
 * property is non-null, so any id absent from the layout makes construction fail.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class FragmentApplyCouponBinding(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    val etCouponCode: EditText = rootView.findViewById(R.id.etCouponCode)
    val btnApplyCoupon: Button = rootView.findViewById(R.id.btnApplyCoupon)
    val tvCouponError: TextView = rootView.findViewById(R.id.tvCouponError)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Passing parent lets the inflater build fitting layout params, even though attaching is
         * left to the explicit addView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentApplyCouponBinding =
            FragmentApplyCouponBinding(inflater.inflate(R.layout.fragment_apply_coupon, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
