/*
 * On a true flag, reloads the cart products from ApiData into the fragment and then redraws the
 * cart view; false changes nothing.
 */
package app.checkout

import com.lanlazo.app.network.ApiData

class CartRefreshAction(private val cartFragment: CartFragment) : (Boolean) -> Unit {
    override fun invoke(refresh: Boolean) {
        if (refresh) {
            cartFragment.cartProducts =
                ApiData.getInstance().getCartProducts(cartFragment.requireContext())
            cartFragment.refreshCartView()
        }
    }
}
