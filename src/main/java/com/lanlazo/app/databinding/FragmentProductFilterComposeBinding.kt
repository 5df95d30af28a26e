/*
 * Binds the fragment_product_filter_compose layout: an AMSFilterComposeView plus clear and apply
 * Buttons, each resolved by id when the binding is constructed.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.posts.AMSFilterComposeView
import com.lanlazo.app.R

class FragmentProductFilterComposeBinding(private val rootView: View) : ViewBinding {
    val filterComposeView: AMSFilterComposeView = rootView.findViewById(R.id.filterComposeView)
    val btnClear: Button = rootView.findViewById(R.id.btnClear)
    val btnApply: Button = rootView.findViewById(R.id.btnApply)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates detached so parent's layout params apply, then attaches only when
         * attachToParent is true and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductFilterComposeBinding =
            FragmentProductFilterComposeBinding(inflater.inflate(R.layout.fragment_product_filter_compose, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
