/*
 * Handles a cart row's plus and minus buttons: kind 0 raises the quantity shown in the holder by
 * one, and any other kind lowers it. The current quantity is read from the row's quantity text,
 * not from the item. Each change goes through ApiData.setCartQuantityWithId, and only when that
 * returns true does the listener set the text, rebind the price and report the new quantity to the
 * adapter's listener. Items whose original product is sold individually are never changed, and
 * lowering from 1 clicks the row's delete button instead.
 */
package app.checkout.ui

import android.view.View
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.cart.CartProductItem

class QuantityClickListener(
    val cartProductItem: CartProductItem,
    val holder: CartViewHolder,
    val cartProductAdapter: CartProductAdapter,
    val position: Int,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            val originalProduct = cartProductItem.originalProduct
            val quantityText = holder.quantityText
            val onCartUpdate = (cartProductAdapter.listener)
            val context = cartProductAdapter.context
            if (originalProduct != null) {
                if (!cartProductItem.originalProduct!!.sold_individually) {
                    // toInt has no fallback, so text that is not an integer throws here.
                    val quantity = quantityText.text.toString().toInt()
                    val quantityProperties = cartProductItem.value
                    val manageStock = quantityProperties?.manage_stock
                    if (manageStock is Boolean && manageStock) {
                        // Stock-managed items only grow while below a known stock quantity
                        val stockQuantity = quantityProperties?.stock_quantity ?: -1
                        // With stock_quantity 5 and a shown quantity of 5, the click returns
                        // without calling ApiData, while 4 goes on to become 5; a missing stock
                        // quantity becomes -1 and blocks any increase.
                        if (stockQuantity == -1 || quantity >= stockQuantity) return
                    }

                    val updatedQuantity = quantity + 1
                    val updatedQuantityText = updatedQuantity.toString()
                    // A false result leaves the text, price and listener untouched, so the row
                    // keeps its old quantity.
                    if (ApiData.getInstance().setCartQuantityWithId(context, cartProductItem.id, updatedQuantityText)) {
                        quantityText.text = updatedQuantityText
                        cartProductAdapter.bindPrice(cartProductItem, holder)
                        onCartUpdate(cartProductItem, false, position, updatedQuantity)
                    }
                }
            } else {
                // Without an original product there is no sold-individually or stock check, so the
                // quantity rises whenever ApiData accepts it.
                val updatedQuantity = quantityText.text.toString().toInt() + 1
                val updatedQuantityText = updatedQuantity.toString()
                if (ApiData.getInstance().setCartQuantityWithId(
                        context,
                        cartProductItem.id,
                        updatedQuantityText
                    )
                ) {
                    quantityText.text = updatedQuantityText
                    cartProductAdapter.bindPrice(cartProductItem, holder)
                    onCartUpdate(cartProductItem, false, position, updatedQuantity)
                }
            }

        } else {
            val originalProduct = cartProductItem.originalProduct
            val deleteButton = holder.deleteButton
            val quantityText = holder.quantityText
            val onCartUpdate = (cartProductAdapter.listener)
            val context = cartProductAdapter.context
            if (originalProduct != null) {
                if (!cartProductItem.originalProduct!!.sold_individually) {
                    // A quantity of 3 becomes 2, but 1 is never sent as 0 and goes to the delete
                    // button instead.
                    if (quantityText.text.toString().toInt() > 1) {
                        val quantity = quantityText.text.toString().toInt() - 1
                        val updatedQuantityText = quantity.toString()
                        if (ApiData.getInstance().setCartQuantityWithId(
                                context,
                                cartProductItem.id,
                                updatedQuantityText
                            )
                        ) {
                            quantityText.text = updatedQuantityText
                            cartProductAdapter.bindPrice(cartProductItem, holder)
                            onCartUpdate(cartProductItem, false, position, quantity)
                        }
                    } else {
                        // Runs whatever click listener deleteButton itself has.
                        deleteButton.performClick()
                    }
                }
            } else if (quantityText.text.toString().toInt() > 1) {
                val quantity = quantityText.text.toString().toInt() - 1
                val updatedQuantityText = quantity.toString()
                if (ApiData.getInstance().setCartQuantityWithId(
                        context,
                        cartProductItem.id,
                        updatedQuantityText
                    )
                ) {
                    quantityText.text = updatedQuantityText
                    cartProductAdapter.bindPrice(cartProductItem, holder)
                    onCartUpdate(cartProductItem, false, position, quantity)
                }
            } else {
                deleteButton.performClick()
            }
        }
    }
}
