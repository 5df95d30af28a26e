/*
 * Wraps the fragment_custom_web layout, exposing its single AMSWebView found by the customWebview
 * id when the binding is constructed.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import com.appmysite.baselibrary.webview.AMSWebView

class FragmentCustomWebBinding(private val rootView: View) : ViewBinding {
    val customWebview: AMSWebView = rootView.findViewById(R.id.customWebview)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates without attaching, then adds the root to parent only if requested and parent is
         * non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCustomWebBinding =
            FragmentCustomWebBinding(inflater.inflate(R.layout.fragment_custom_web, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
