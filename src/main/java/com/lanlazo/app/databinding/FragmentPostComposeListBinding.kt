/*
 * Binds the fragment_post_compose_list layout: two TextViews and an AMSPostListComposeView, each
 * found by id when the constructor runs.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.TextView
import com.appmysite.baselibrary.custompost.AMSPostListComposeView

class FragmentPostComposeListBinding(private val rootView: View) : ViewBinding {
    val tvPostsTitle: TextView = rootView.findViewById(R.id.tvPostsTitle)
    val tvBookmarks: TextView = rootView.findViewById(R.id.tvBookmarks)
    /**
     * A mismatch between this type and the layout's view class fails construction.
     */
    val postView: AMSPostListComposeView = rootView.findViewById(R.id.postView)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflated unattached; added to parent only on request and when parent exists.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPostComposeListBinding =
            FragmentPostComposeListBinding(inflater.inflate(R.layout.fragment_post_compose_list, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
