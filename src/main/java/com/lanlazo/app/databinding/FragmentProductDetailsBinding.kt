/*
 * Binds the fragment_product_details layout, the largest binding here with nineteen views: a
 * swipe-refresh and nested scroll container, an image pager, product text views, a variations
 * container, an add-to-cart button, a related-products block, and a title bar with back, wishlist
 * and cart frames. inflate builds the tree, then the constructor resolves every view once, in
 * declaration order, so one missing or mistyped id fails the whole binding.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.lanlazo.app.R

class FragmentProductDetailsBinding(private val rootView: View) : ViewBinding {
    /**
     * If an id appears twice in the tree, findViewById returns the first match.
     */
    val swipeRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh)
    val nestedScrollView: NestedScrollView = rootView.findViewById(R.id.nestedScrollView)
    val rlMainProductImage: FrameLayout = rootView.findViewById(R.id.rlMainProductImage)
    val viewPager: ViewPager2 = rootView.findViewById(R.id.viewPager)
    val tvProductName: TextView = rootView.findViewById(R.id.tvProductName)
    val tvPrice: TextView = rootView.findViewById(R.id.tvPrice)
    val tvStock: TextView = rootView.findViewById(R.id.tvStock)
    val llVariations: LinearLayout = rootView.findViewById(R.id.llVariations)
    val tvCustomerReviews: TextView = rootView.findViewById(R.id.tvCustomerReviews)
    val btnAddToCart: Button = rootView.findViewById(R.id.btnAddToCart)
    val llRelatedProducts: LinearLayout = rootView.findViewById(R.id.llRelatedProducts)
    val productsView: TextView = rootView.findViewById(R.id.productsView)
    val rvRelatedProducts: RecyclerView = rootView.findViewById(R.id.rvRelatedProducts)
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    /**
     * clBack, clWishlist and clCart are all FrameLayouts; ivWishlist and tvCartCount are looked up
     * from the root, not from those frames.
     */
    val clBack: FrameLayout = rootView.findViewById(R.id.clBack)
    val clWishlist: FrameLayout = rootView.findViewById(R.id.clWishlist)
    val ivWishlist: ImageView = rootView.findViewById(R.id.ivWishlist)
    val clCart: FrameLayout = rootView.findViewById(R.id.clCart)
    val tvCartCount: TextView = rootView.findViewById(R.id.tvCartCount)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Null parent skips attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductDetailsBinding =
            FragmentProductDetailsBinding(inflater.inflate(R.layout.fragment_product_details, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
