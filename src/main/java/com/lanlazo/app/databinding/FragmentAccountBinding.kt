/*
 * Wraps the account screen's layout, whose one looked-up view is a ComposeView for Compose
 * content.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R

class FragmentAccountBinding private constructor(
    private val rootView: View,
    @JvmField val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAccountBinding {
            val root = inflater.inflate(R.layout.fragment_account, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentAccountBinding(root, root.findViewById(R.id.composeView))
        }
    }
}
