/*
 * Wraps an order row view and resolves its four TextViews (number, date, status, total) at
 * construction. Each is declared non-null, so a layout missing one of these ids throws while the
 * binding is being built.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.TextView

class LayoutItemOrderBinding(private val rootView: View) : ViewBinding {
    val tvOrderNumber: TextView = rootView.findViewById(R.id.tvOrderNumber)
    val tvOrderDate: TextView = rootView.findViewById(R.id.tvOrderDate)
    val tvOrderStatus: TextView = rootView.findViewById(R.id.tvOrderStatus)
    val tvOrderTotal: TextView = rootView.findViewById(R.id.tvOrderTotal)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true but a null parent, the view is inflated yet left unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemOrderBinding =
            LayoutItemOrderBinding(inflater.inflate(R.layout.layout_item_order, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
