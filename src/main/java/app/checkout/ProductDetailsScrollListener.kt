/*
 * Runs on every scroll change of the view tree and switches the product page chrome: while part of
 * the main image is visible the title bar is collapsed and the floating buttons show, otherwise
 * they hide and the full title bar returns.
 */
package app.checkout

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.utils.PriceFormatter

/**
 * Shows the floating back, cart and wishlist buttons while the main product image is on screen,
 * and the title bar once the image has scrolled out of view.
 */
class ProductDetailsScrollListener(private val fragment: ProductDetailsFragment) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        val rect = Rect()
        fragment.binding.nestedScrollView.getHitRect(rect)
        // getLocalVisibleRect overwrites rect; only its boolean, true when part of the image is on
        // screen, chooses the branch.
        if (fragment.binding.rlMainProductImage.getLocalVisibleRect(rect)) {
            fragment.binding.amsTitleBar.setStatusHeight(0f)
            fragment.binding.amsTitleBar.setTitleVisibility(View.GONE, false)
            if (fragment.hideBackButton) {
                fragment.binding.clBack.visibility = View.GONE
            } else {
                fragment.binding.clBack.visibility = View.VISIBLE
            }
            fragment.binding.clCart.visibility = View.VISIBLE
            if (PriceFormatter.isWishlistEnabled()) {
                val showWishlist = fragment.defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page
                // The wishlist button needs the global wishlist flag and the detail-page setting
                // equal to 1; a missing setting counts as off.
                if (showWishlist != null && showWishlist == 1) {
                    fragment.binding.clWishlist.visibility = View.VISIBLE
                } else {
                    fragment.binding.clWishlist.visibility = View.GONE
                }
            } else {
                fragment.binding.clWishlist.visibility = View.GONE
            }
        } else {
            fragment.binding.clCart.visibility = View.GONE
            fragment.binding.clBack.visibility = View.GONE
            fragment.binding.clWishlist.visibility = View.GONE
            fragment.binding.amsTitleBar.setStatusHeight(100f)
            fragment.binding.amsTitleBar.setTitleVisibility(View.VISIBLE, false)
        }
    }
}
