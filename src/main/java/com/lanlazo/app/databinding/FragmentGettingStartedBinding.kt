/*
 * Binds the fragment_getting_started layout, exposing a continue Button and a skip TextView
 * resolved by id when the binding is constructed.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.Button
import android.widget.TextView

class FragmentGettingStartedBinding(private val rootView: View) : ViewBinding {
    val btnContinue: Button = rootView.findViewById(R.id.btnContinue)
    val tvSkip: TextView = rootView.findViewById(R.id.tvSkip)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Attaches the new root to parent only when attachToParent is true and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGettingStartedBinding =
            FragmentGettingStartedBinding(inflater.inflate(R.layout.fragment_getting_started, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
