/*
 * Binds the fragment_transaction layout, exposing two TextViews and two Buttons, each looked up by
 * id when the binding is constructed.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.Button
import android.widget.TextView

class FragmentTransactionBinding(private val rootView: View) : ViewBinding {
    val tvStatus: TextView = rootView.findViewById(R.id.tvStatus)
    val tvOrderNumber: TextView = rootView.findViewById(R.id.tvOrderNumber)
    val btnMyOrders: Button = rootView.findViewById(R.id.btnMyOrders)
    /**
     * Shares its name with the field in FragmentGettingStartedBinding but is found in this layout
     * only.
     */
    val btnContinue: Button = rootView.findViewById(R.id.btnContinue)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Null parent skips attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTransactionBinding =
            FragmentTransactionBinding(inflater.inflate(R.layout.fragment_transaction, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
