/*
 * Wraps the grid-post item view and resolves its description TextView once, when the binding is
 * built.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.TextView

class LayoutItemGridPostBinding(private val rootView: View) : ViewBinding {
    val tvGridPostDescription: TextView = rootView.findViewById(R.id.tvGridPostDescription)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with the parent's layout params but unattached. It then adds the view to parent
         * only when attachToParent is true and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemGridPostBinding =
            LayoutItemGridPostBinding(inflater.inflate(R.layout.layout_item_grid_post, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
