/*
 * Keeps a ProductDetailsFragment's wishlist icon in step with the stored wishlist when a refresh
 * event arrives, and ignores events that came from that fragment.
 */
package app.checkout

import androidx.compose.ui.graphics.toArgb
import app.models.WishlistRefresh

class WishlistUpdateHandler(private val fragment: ProductDetailsFragment) :
    Function1<WishlistRefresh?, Unit?> {
    override fun invoke(priceTuple: WishlistRefresh?): Unit {
        // The !! throws on a null event. The icon is updated only when flag is true and neither
        // the event's source nor PriceFormatter.lastSource is "ProductDetailsFragment"; otherwise
        // skipRefresh is set.
        if (priceTuple!!.flag &&
            priceTuple.source != "ProductDetailsFragment" &&
            app.utils.PriceFormatter.lastSource != "ProductDetailsFragment"
        ) {
            val wishListData = com.lanlazo.app.network.ApiData.getInstance()
                .getWishListData(this.fragment.requireContext())
            // Stored entries are compared as strings, so product id 42 is looked up as "42".
            if (wishListData.contains(
                    this.fragment.viewModel.currentProduct().id
                        .toString() + ""
                )
            ) {
                this.fragment.isWishlisted = true
                this.fragment.setWishlistIcon(true)
                // A wishlisted product shows its icon unfiltered; otherwise wishlistColor is
                // applied as a colour filter.
                this.fragment.binding.ivWishlist.clearColorFilter()
            } else {
                this.fragment.isWishlisted = false
                this.fragment.setWishlistIcon(false)
                this.fragment.binding.ivWishlist.setColorFilter(
                    this.fragment.wishlistColor.toArgb()
                )
            }
            // The shared flag is raised after the icon is updated, and onWishlistStateChanged then
            // receives the new state.
            this.fragment.sharedState.wishListUpdated.value = true
            this.fragment.onWishlistStateChanged(this.fragment.isWishlisted)
        } else {
            app.utils.PriceFormatter.skipRefresh = true
        }
        return Unit
    }
}
