/*
 * Binds the fragment_login layout to an AMSLoginView and a progress bar. Construction is private,
 * so only inflate creates it, after inflating and optionally attaching the root.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.login.AMSLoginView
import com.lanlazo.app.R

class FragmentLoginBinding private constructor(
    private val rootView: View,
    @JvmField val amsLoginView: AMSLoginView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLoginBinding {
            val root = inflater.inflate(R.layout.fragment_login, parent, false)
            if (attachToParent) parent?.addView(root)
            // Views are resolved after attaching, from the inflated root rather than from parent.
            return FragmentLoginBinding(root, root.findViewById(R.id.amsLoginView), root.findViewById(R.id.progressBar))
        }
    }
}
