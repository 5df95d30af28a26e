/*
 * Binds the fragment_simple_web_view layout to its single AMSSimpleWebView, found by the
 * simpleWebview id at construction.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import com.appmysite.baselibrary.webview.AMSSimpleWebView

class FragmentSimpleWebViewBinding(private val rootView: View) : ViewBinding {
    val simpleWebview: AMSSimpleWebView = rootView.findViewById(R.id.simpleWebview)

    /**
     * Returns the inflated root.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates without attaching, then adds the root to parent only if requested and parent is
         * non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSimpleWebViewBinding =
            FragmentSimpleWebViewBinding(inflater.inflate(R.layout.fragment_simple_web_view, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
