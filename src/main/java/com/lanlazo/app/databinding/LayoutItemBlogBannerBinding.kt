/*
 * Binds the layout_item_blog_banner layout: a LinearLayout, an ImageView and two TextViews, all
 * resolved by id when the constructor runs.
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

class LayoutItemBlogBannerBinding(private val rootView: View) : ViewBinding {
    /**
     * findViewById also checks the root itself, so this view may be the root or a descendant.
     */
    val llBlogBannerItem: LinearLayout = rootView.findViewById(R.id.llBlogBannerItem)
    val ivBlog: ImageView = rootView.findViewById(R.id.ivBlog)
    val tvBlogTitle: TextView = rootView.findViewById(R.id.tvBlogTitle)
    val tvBlogDate: TextView = rootView.findViewById(R.id.tvBlogDate)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Null parent attaches nothing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemBlogBannerBinding =
            LayoutItemBlogBannerBinding(inflater.inflate(R.layout.layout_item_blog_banner, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
