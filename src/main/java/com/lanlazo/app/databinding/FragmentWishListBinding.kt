/*
 * Binds the fragment_wish_list layout to a title bar and an AMSProductListComposeView, both
 * resolved by id during construction.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.custompost.AMSProductListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.lanlazo.app.R

class FragmentWishListBinding(private val rootView: View) : ViewBinding {
    /**
     * The title bar id here is titleBarPosts, not amsTitleBar as in the other bindings.
     */
    val titleBarPosts: AMSTitleBar = rootView.findViewById(R.id.titleBarPosts)
    val cvProductList: AMSProductListComposeView = rootView.findViewById(R.id.cvProductList)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Attaches only when asked and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWishListBinding =
            FragmentWishListBinding(inflater.inflate(R.layout.fragment_wish_list, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
