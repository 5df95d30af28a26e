/*
 * Binds the fragment_page_details layout to its single AMSPageDetailView, found by id when
 * constructed.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import com.appmysite.baselibrary.custompages.AMSPageDetailView

class FragmentPageDetailsBinding(private val rootView: View) : ViewBinding {
    val amsPageDetailView: AMSPageDetailView = rootView.findViewById(R.id.amsPageDetailView)

    /**
     * Returns the inflated root.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The root is inflated against parent but attached only if attachToParent is true and
         * parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPageDetailsBinding =
            FragmentPageDetailsBinding(inflater.inflate(R.layout.fragment_page_details, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
