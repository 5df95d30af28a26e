/*
 * Holds the views of one cart row, looked up by id once when the holder is built, so that binding
 * code and QuantityClickListener can reach them directly.
 */
package app.checkout.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.R

class CartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val productImage: ImageView = itemView.findViewById(R.id.productItemImage)
    val nameText: TextView = itemView.findViewById(R.id.cartPageProductListProductName)
    val priceText: TextView = itemView.findViewById(R.id.cartPageProductListProductPrice)

    val rowLayout: RelativeLayout = itemView.findViewById(R.id.cartRowLayout)

    /**
     * QuantityClickListener reads this text back with toInt, so it must hold only an integer.
     */
    val quantityText: TextView = itemView.findViewById(R.id.cartPageProductListProductQuantity)
    /**
     * Bound to the total amount view, which TextUpdateFunction writes for every kind other than 0
     * and 1.
     */
    val attributesText: TextView = itemView.findViewById(R.id.cartPageProductListProductTotalAmount)
    val deleteButton: ImageView = itemView.findViewById(R.id.cartPageProductListProductDelete)
    val increaseButton: ImageView = itemView.findViewById(R.id.cartPageProductListProductAdd)
    val decreaseButton: ImageView = itemView.findViewById(R.id.cartPageProductListProductMinus)
}
