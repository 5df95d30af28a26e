/*
 * Updates the product details cart counter when told the cart changed. The host HomeActivity
 * refreshes its count first. The local badge is then hidden for an empty cart, or shows the item
 * count, for example 2.
 */
package app.checkout

import android.view.View
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.ui.activities.HomeActivity

class ProductCartCountObserver(private val fragment: ProductDetailsFragment) : (Boolean) -> Unit {
    override fun invoke(updated: Boolean) {

        if (updated) {


            val cartItems = ApiData.getInstance().getCartProducts(fragment.requireContext())
            if (cartItems.size == 0) {
                (fragment.activity as HomeActivity).refreshCartCount()
                fragment.binding.tvCartCount.visibility = View.GONE
            } else {
                (fragment.activity as HomeActivity).refreshCartCount()
                fragment.binding.tvCartCount.visibility = View.VISIBLE
                fragment.binding.tvCartCount.text = cartItems.size.toString()
            }

        }
    }
}
