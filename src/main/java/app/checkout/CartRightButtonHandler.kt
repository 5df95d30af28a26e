/*
 * Sets the cart title bar's right button and ignores the flag it is given.
 */
package app.checkout

import app.utils.PriceFormatter
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class CartRightButtonHandler(private val cartFragment: CartFragment) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        val binding = cartFragment.binding
        // Clearing first means the wish button appears only while the wishlist is enabled;
        // otherwise no right button is shown.
        binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.NONE)
        if (PriceFormatter.isWishlistEnabled()) {
            binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.WISH)
        }
    }
}
