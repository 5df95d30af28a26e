/*
 * Wraps a recent-blog row, resolving by id at construction a LinearLayout named cvParent, an image
 * and the title and date TextViews. Each is kept in a non-null property.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class LayoutItemRecentBlogsBinding(private val rootView: View) : ViewBinding {
    val cvParent: LinearLayout = rootView.findViewById(R.id.cvParent)
    val ivRecentBlog: ImageView = rootView.findViewById(R.id.ivRecentBlog)
    val tvRecentBlogTitle: TextView = rootView.findViewById(R.id.tvRecentBlogTitle)
    val tvRecentBlogDate: TextView = rootView.findViewById(R.id.tvRecentBlogDate)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * A null parent gives default layout params. With attachToParent true and no parent, the
         * view is simply not added anywhere.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemRecentBlogsBinding =
            LayoutItemRecentBlogsBinding(inflater.inflate(R.layout.layout_item_recent_blogs, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
