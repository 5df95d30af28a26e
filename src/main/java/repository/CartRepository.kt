/*
 * Turns cart products into product_id and quantity maps and sends them to the store's cart check.
 * Quantities arrive as text: "3" becomes 3, while blank or non-numeric text falls back to 1.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.cart.CartProductItem

/** The cart lines as the store's cart calls take them. */
fun cartLineItems(products: List<CartProductItem>) =
    products.map { hashMapOf<String, Any>("product_id" to it.id, "quantity" to (it.quantity.toIntOrNull() ?: 1)) }

class CartRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun verifyCartItems(products: List<CartProductItem>) =
        safeApiCall { api.verifyCartItems(hashMapOf("line_items" to cartLineItems(products))) }
}
