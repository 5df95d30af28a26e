/*
 * On OK, the id is looked up in the stored cart and the first matching line's index goes to
 * removeCartItem; with no match nothing is removed, but the dialog still closes.
 */
package app.checkout

import android.app.AlertDialog
import android.view.View
import com.lanlazo.app.network.ApiData

/**
 * OK in the remove-item dialog: removes the cart line [productId] and closes the dialog. The line is
 * found by its id, as the row's [position] may be out of date.
 */
class CartItemDeleteListener(
    private val fragment: CartFragment,
    private val position: Int,
    private val dialog: AlertDialog,
    private val productId: Long
) : View.OnClickListener {
    override fun onClick(view: View) {
        val index = ApiData.getInstance().getCartProducts(fragment.requireContext()).indexOfFirst { it.id == productId }
        if (index >= 0) fragment.removeCartItem(index)
        dialog.dismiss()
    }
}
