/*
 * Holds typed references into the fragment_checkout view tree: a title bar, three text views, two
 * buttons and a progress bar. The inflate factory creates the tree and passes its root to the
 * constructor, whose initializers resolve every view once, so each id must exist in the layout.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class FragmentCheckoutBinding(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    val tvAddress: TextView = rootView.findViewById(R.id.tvAddress)
    val tvShippingMethod: TextView = rootView.findViewById(R.id.tvShippingMethod)
    val tvTotal: TextView = rootView.findViewById(R.id.tvTotal)
    val btnChangeAddress: Button = rootView.findViewById(R.id.btnChangeAddress)
    val btnPlaceOrder: Button = rootView.findViewById(R.id.btnPlaceOrder)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflated detached, then added only when attachToParent is true and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCheckoutBinding =
            FragmentCheckoutBinding(inflater.inflate(R.layout.fragment_checkout, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
