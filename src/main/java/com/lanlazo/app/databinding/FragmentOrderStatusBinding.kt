/*
 * Binds the fragment_order_status layout, exposing a title bar, a platform WebView and a progress
 * bar, each looked up by id when the binding is constructed.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.webkit.WebView
import android.widget.ProgressBar
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class FragmentOrderStatusBinding(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    /**
     * Typed as android.webkit.WebView, so any WebView subclass in the layout also fits.
     */
    val webView: WebView = rootView.findViewById(R.id.webView)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Attaches only on request and when parent exists.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOrderStatusBinding =
            FragmentOrderStatusBinding(inflater.inflate(R.layout.fragment_order_status, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
