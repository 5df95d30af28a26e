/*
 * Binds the fragment_product_list_compose layout: a title bar, a RecyclerView of filters, a filter
 * Button and an AMSProductListComposeView. The inflate factory creates the tree and the
 * constructor looks up all four views once, in declaration order.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.custompost.AMSProductListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.lanlazo.app.R

class FragmentProductListComposeBinding(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    val rvFilters: RecyclerView = rootView.findViewById(R.id.rvFilters)
    val btnFilter: Button = rootView.findViewById(R.id.btnFilter)
    /**
     * Same view type as cvProductList in FragmentWishListBinding, under a different id.
     */
    val amsProductListComposeView: AMSProductListComposeView = rootView.findViewById(R.id.amsProductListComposeView)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Null parent attaches nothing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductListComposeBinding =
            FragmentProductListComposeBinding(inflater.inflate(R.layout.fragment_product_list_compose, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
