/*
 * Binds the applied coupons into rows of layout_item_coupon, each showing its code, a
 * free-shipping label when the coupon has it, and cart theme colours. The remove icon, edit icon
 * and row background each get their own CouponClickListener built from this adapter, the coupon
 * and a code of 0, 1 or 2, so click handling lives outside the adapter. Rows read coupons by
 * position and the list is never changed here, so whoever changes it must notify the adapter.
 */
package app.checkout.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ComposeCallbacks
import app.util.LayoutUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.models.cart.CouponModelElement

/**
 * The applied coupons; listener takes a coupon with true to remove it, or false to open apply-coupon.
 */
class CouponAdapter(
    val context: Context,
    val coupons: ArrayList<CouponModelElement>,
    val listener: ComposeCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** A row of layout_item_coupon. */
    class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivRemove: ImageView = view.findViewById(R.id.ivRemove)
        val ivEdit: ImageView = view.findViewById(R.id.ivEdit)
        val tvFreeShipping: TextView = view.findViewById(R.id.tvFreeShipping)
        val tvCode: TextView = view.findViewById(R.id.tvCode)
        val itemBackground: View = view.findViewById(R.id.itemBackground)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_coupon, parent, false)
        return CouponViewHolder(view)
    }

    override fun getItemCount(): Int = coupons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only CouponViewHolder is ever created, so this cast holds for every bound row.
        holder as CouponViewHolder
        val coupon = coupons[position]

        holder.ivRemove.setOnClickListener(CouponClickListener(this, coupons[position], 0))

        // The !! throws if free_shipping is null; GONE rather than INVISIBLE lets the row close up
        // without the label.
        if(coupon.free_shipping!!) {
            holder.tvFreeShipping.visibility = View.VISIBLE
        } else {
            holder.tvFreeShipping.visibility = View.GONE
        }

        holder.ivEdit.setOnClickListener(CouponClickListener(this, coupons[position], 1))

        holder.tvCode.text = coupon.code

        holder.itemBackground.setOnClickListener(
            CouponClickListener(
                this,
                coupons[position],
                2
            )
        )

        // Right-to-left layouts get a mirrored background drawable.
        val backgroundShape = if(LayoutUtils.isRtl()) R.drawable.coupon_bg_line_rtl else R.drawable.coupon_bg_line

        val primaryColor = AMSThemeColorUtils.cartPrimaryColor

        val iconColor = AMSThemeColorUtils.cartImageArrowColor

        val textColor = AMSThemeColorUtils.orderSecondaryColor

        // The localized resource string is passed in, and the label takes whatever text the
        // callback delivers.
        AMSLanguageUtils.downloadLanguageModel(
            context.getString(R.string.free_shipping)
        ) {
            holder.tvFreeShipping.text = it
        }

        holder.itemBackground.setBackgroundResource(backgroundShape)
        holder.tvFreeShipping.setTextColor(primaryColor.toArgb())

        holder.ivRemove.setColorFilter(iconColor.toArgb())
        holder.ivEdit.setColorFilter(iconColor.toArgb())

        holder.tvCode.setTextColor(textColor.toArgb())

        // Without dynamic fonts, the layout's own typefaces stay in place.
        if(AMSFontUtils.hasDynamicFonts) {
            holder.tvFreeShipping.typeface = AMSFontUtils.currentParagraphTypeface
            holder.tvCode.typeface = AMSFontUtils.currentParagraphTypeface
        }
    }

}
