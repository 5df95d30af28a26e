/*
 * Refreshes the home title bar's cart badge whenever it is told the cart changed. It reads the
 * stored cart item count and also asks the host HomeActivity to refresh its own count.
 */
package app.checkout

import android.view.View
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.ui.activities.HomeActivity

class CartCountObserver(private val fragment: HomeFragment) : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        if (changed) {
            val cartItems = ApiData.getInstance().getCartProducts(fragment.requireContext())
            // An empty cart hides the badge with text 0, while a cart of three items shows 3.
            if (cartItems.size == 0) {
                fragment.binding.amsTitleBar.setCartText("0", View.GONE)
                (fragment.activity as HomeActivity).refreshCartCount()
            } else {
                fragment.binding.amsTitleBar.setCartText(
                    cartItems.size.toString(),
                    View.VISIBLE
                )
                (fragment.activity as HomeActivity).refreshCartCount()
            }
        }
    }
}
