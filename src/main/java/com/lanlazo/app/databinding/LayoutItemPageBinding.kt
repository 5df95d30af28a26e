/*
 * Wraps a page list row view, resolving its LinearLayout container, name TextView and separator
 * View once by id. getRoot returns the view passed in, which inflate builds from layout_item_page.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.LinearLayout
import android.widget.TextView

class LayoutItemPageBinding(private val rootView: View) : ViewBinding {
    val llPageParent: LinearLayout = rootView.findViewById(R.id.llPageParent)
    val tvPageName: TextView = rootView.findViewById(R.id.tvPageName)
    val viewSeperator: View = rootView.findViewById(R.id.viewSeperator)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Passing false to inflate keeps the parent's layout params without attaching the view
         * twice.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemPageBinding =
            LayoutItemPageBinding(inflater.inflate(R.layout.layout_item_page, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
