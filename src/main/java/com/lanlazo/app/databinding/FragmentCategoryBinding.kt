/*
 * Binds the category screen's layout, whose one bound view is the library's custom page list. That
 * view is found by id on the root at construction, so a missing id fails there.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import com.appmysite.baselibrary.custompages.AMSCustomPageListView

class FragmentCategoryBinding(private val rootView: View) : ViewBinding {
    val amsPageListView: AMSCustomPageListView = rootView.findViewById(R.id.amsPageListView)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCategoryBinding =
            FragmentCategoryBinding(inflater.inflate(R.layout.fragment_category, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
