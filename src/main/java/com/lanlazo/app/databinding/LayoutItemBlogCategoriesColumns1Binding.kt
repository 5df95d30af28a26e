/*
 * Binds the layout_item_blog_categories_columns1 layout with the same four ids and view types as
 * LayoutItemBlogCategoriesBinding, so code handling one can read the other's fields by the same
 * names, though the two classes share no type beyond ViewBinding.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.appmysite.baselibrary.composeview.AmsComposeView

class LayoutItemBlogCategoriesColumns1Binding(private val rootView: View) : ViewBinding {
    val clBlogCategory: FrameLayout = rootView.findViewById(R.id.clBlogCategory)
    val cvImage: CardView = rootView.findViewById(R.id.cvImage)
    val acvCategoryBg: AmsComposeView = rootView.findViewById(R.id.acvCategoryBg)
    val tvCategory: TextView = rootView.findViewById(R.id.tvCategory)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates this layout, not layout_item_blog_categories; attaches only when requested and
         * parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemBlogCategoriesColumns1Binding =
            LayoutItemBlogCategoriesColumns1Binding(inflater.inflate(R.layout.layout_item_blog_categories_columns1, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
