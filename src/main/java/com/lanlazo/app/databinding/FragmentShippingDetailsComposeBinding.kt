/*
 * Binds the fragment_shipping_details_compose layout, exposing a title bar, a ComposeView and a
 * progress bar looked up by id when constructed.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class FragmentShippingDetailsComposeBinding(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    /**
     * Declared as the androidx ComposeView, so any ComposeView subclass in the layout satisfies
     * the lookup.
     */
    val amsComposeView: ComposeView = rootView.findViewById(R.id.amsComposeView)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)

    /**
     * Returns the inflated root.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Attaching is skipped when parent is null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentShippingDetailsComposeBinding =
            FragmentShippingDetailsComposeBinding(inflater.inflate(R.layout.fragment_shipping_details_compose, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
