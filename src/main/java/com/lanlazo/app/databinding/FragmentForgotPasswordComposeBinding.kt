/*
 * Binds the fragment_forgot_password_compose layout, holding a ComposeView and a progress bar. The
 * private constructor means callers must go through inflate, which creates the tree, optionally
 * attaches it, then looks up both views.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R

class FragmentForgotPasswordComposeBinding private constructor(
    private val rootView: View,
    @JvmField val composeView: ComposeView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentForgotPasswordComposeBinding {
            val root = inflater.inflate(R.layout.fragment_forgot_password_compose, parent, false)
            // No-op when parent is null, even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return FragmentForgotPasswordComposeBinding(root, root.findViewById(R.id.composeView), root.findViewById(R.id.progressBar))
        }
    }
}
