/*
 * Binds the fragment_shipping_methods layout: a title bar, a ShimmerFrameLayout, a plain
 * ComposeView and an AMSShippingComposeView. inflate builds the tree and the constructor resolves
 * each view once by id, so the binding holds four fixed references for its lifetime.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import androidx.compose.ui.platform.ComposeView
import com.appmysite.baselibrary.shipping.AMSShippingComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.facebook.shimmer.ShimmerFrameLayout

class FragmentShippingMethodsBinding(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    val shimmerView: ShimmerFrameLayout = rootView.findViewById(R.id.shimmerView)
    /**
     * composeView and shippingMethodsComposeView are separate views under separate ids.
     */
    val composeView: ComposeView = rootView.findViewById(R.id.composeView)
    val shippingMethodsComposeView: AMSShippingComposeView = rootView.findViewById(R.id.shippingMethodsComposeView)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Null parent attaches nothing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentShippingMethodsBinding =
            FragmentShippingMethodsBinding(inflater.inflate(R.layout.fragment_shipping_methods, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
