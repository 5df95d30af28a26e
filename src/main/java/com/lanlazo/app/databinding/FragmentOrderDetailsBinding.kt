/*
 * Binds the fragment_order_details layout: a title bar, three TextViews (tvOrderNumber,
 * tvOrderStatus, tvOrderTotal), a LinearLayout for line items and an AMSButtonComposeView. All are
 * resolved once when the constructor runs.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.LinearLayout
import android.widget.TextView
import com.appmysite.baselibrary.button.AMSButtonComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class FragmentOrderDetailsBinding(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    val tvOrderNumber: TextView = rootView.findViewById(R.id.tvOrderNumber)
    val tvOrderStatus: TextView = rootView.findViewById(R.id.tvOrderStatus)
    val tvOrderTotal: TextView = rootView.findViewById(R.id.tvOrderTotal)
    val llLineItems: LinearLayout = rootView.findViewById(R.id.llLineItems)
    /**
     * btnPay is typed AMSButtonComposeView rather than Button, so the layout's view with this id
     * must be that class.
     */
    val btnPay: AMSButtonComposeView = rootView.findViewById(R.id.btnPay)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Null parent skips attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOrderDetailsBinding =
            FragmentOrderDetailsBinding(inflater.inflate(R.layout.fragment_order_details, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
