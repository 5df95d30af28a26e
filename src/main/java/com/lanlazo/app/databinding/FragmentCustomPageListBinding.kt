/*
 * Gives typed access to the fragment_custom_page_list layout, a page list view and a progress bar,
 * both resolved by id when the binding is constructed.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.ProgressBar
import com.appmysite.baselibrary.custompages.AMSCustomPageListView

class FragmentCustomPageListBinding(private val rootView: View) : ViewBinding {
    val amsPageListView: AMSCustomPageListView = rootView.findViewById(R.id.amsPageListView)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * A null parent skips attaching even when attachToParent is true; the root is added before
         * the lookups run.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCustomPageListBinding =
            FragmentCustomPageListBinding(inflater.inflate(R.layout.fragment_custom_page_list, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
