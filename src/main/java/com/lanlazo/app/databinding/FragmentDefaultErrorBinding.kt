/*
 * Binds the fragment_default_error layout, exposing a SwipeRefreshLayout, a FrameLayout and a
 * message TextView, each looked up by id in declaration order at construction.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.FrameLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FragmentDefaultErrorBinding(private val rootView: View) : ViewBinding {
    /**
     * The property type is non-null, so a missing id makes construction fail.
     */
    val swipeRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh)
    val defaultRoot: FrameLayout = rootView.findViewById(R.id.defaultRoot)
    val tvMessage: TextView = rootView.findViewById(R.id.tvMessage)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Parent supplies layout params; attaching happens only when asked and parent exists.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDefaultErrorBinding =
            FragmentDefaultErrorBinding(inflater.inflate(R.layout.fragment_default_error, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
