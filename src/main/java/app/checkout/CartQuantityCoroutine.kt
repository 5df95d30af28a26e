/*
 * Sends a cart item's new quantity through the API, then marks that item as updated in the cart
 * view model.
 */
package app.checkout

import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.cart.CartProductItem

class CartQuantityCoroutine(
    private val owner: CartFragment,
    private val item: CartProductItem,
    private val quantity: Int,
) {
    suspend fun run() {
        ApiData.getInstance().setCartQuantityWithId(owner.requireContext(), item.id, quantity.toString())
        val viewModel = owner.viewModel
        viewModel.updatedItemId.value = item.id
    }
}
