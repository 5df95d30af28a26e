/*
 * Holds the views of one coupon row, looked up once when the holder is created so each bind can
 * set text, colors and the remove click without searching the view tree again.
 */
package app.checkout.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.R

class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val codeText: TextView = view.findViewById(R.id.txtCouponName)
    val amountText: TextView = view.findViewById(R.id.txtPrice)
    val titleText: TextView = view.findViewById(R.id.txtCoupon)
    val removeButton: ImageView = view.findViewById(R.id.btnRemoveCoupon)
    val secondaryText: TextView = view.findViewById(R.id.txtInfo)
    val rootLayout: RelativeLayout = view.findViewById(R.id.layoutCouponItem)
}
