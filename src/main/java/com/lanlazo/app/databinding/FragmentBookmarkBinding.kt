/*
 * Binds the bookmark screen's layout: a remove text and the library's post list view are found
 * once by id on the root. Renaming either id in the layout breaks construction here rather than at
 * first use.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.TextView
import com.appmysite.baselibrary.custompost.AMSPostListComposeView

class FragmentBookmarkBinding(private val rootView: View) : ViewBinding {
    val tvRemove: TextView = rootView.findViewById(R.id.tvRemove)
    val amsPageView: AMSPostListComposeView = rootView.findViewById(R.id.amsPageView)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBookmarkBinding =
            FragmentBookmarkBinding(inflater.inflate(R.layout.fragment_bookmark, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
