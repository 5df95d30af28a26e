/*
 * Binds applied coupons to rows inflated from layout_coupon_item, showing the coupon code, a
 * subtotal-labelled formatted amount, a two-color "Code:" title, and a remove button wired to
 * ActionClickListener. The title is first written with the English word and then rewritten when
 * AMSLanguageUtils returns the static translation. Theme colors are read on every bind.
 */
package app.checkout.ui

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ComposeCallbacks
import app.utils.PriceFormatter
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.cart.CouponsAppliedProduct

class CouponsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * All three properties are lateinit and must be assigned before the RecyclerView asks for the
     * item count or binds a row, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var context: Context
    lateinit var coupons: ArrayList<CouponsAppliedProduct.CouponProperties>
    lateinit var listener: ComposeCallbacks

    override fun getItemCount(): Int = coupons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_coupon_item, parent, false)
        return CouponViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as CouponViewHolder
        val item = coupons[position]

        // Binding throws if either the settings data or the default data is missing, because of
        // the !! on each.
        val settings = ApiData.getInstance().getSettingsData(context)
        val defaultData = ApiData.getInstance().getDefaultData(context)!!

        h.codeText.text = item.code

        // The label is the cart_subtotal string resource, then ": ", then the amount formatted
        // with the settings data and the HTML-decoded currency symbol.
        val price = context.resources.getString(R.string.cart_subtotal) + ": " + PriceFormatter.formatPrice(
            item.amount,
            settings!!,
            AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
        )
        h.amountText.text = price

        h.titleText.text = Html.fromHtml(
            "<font color=#e4e4e4>Code:</font> <font color=#58d16c>${item.code}</font>",
            Html.FROM_HTML_MODE_COMPACT
        )
        // The callback rebuilds the same HTML with the translated label in place of "Code",
        // keeping item.code unchanged.
        AMSLanguageUtils.downloadLanguageStaticModel(
            "Code"
        ) { text ->h.titleText.text = Html.fromHtml("<font color=#e4e4e4>${text}:</font> <font color=#58d16c>${item.code}</font>",
            Html.FROM_HTML_MODE_COMPACT)}
        // The remove listener gets this adapter, the coupon, the bind position and 1.
        h.removeButton.setOnClickListener(ActionClickListener(this, item, position, 1))


        val primaryColor = AMSThemeColorUtils.cartPrimaryColor
        val iconColor = AMSThemeColorUtils.cartImageArrowColor
        val secondaryColor = AMSThemeColorUtils.orderSecondaryColor
        val tileColor = AMSThemeColorUtils.cartTileBackColor
        h.codeText.setTextColor(primaryColor.toArgb())
        h.amountText.setTextColor(primaryColor.toArgb())
        h.secondaryText.setTextColor(secondaryColor.toArgb())
        h.removeButton.setColorFilter(iconColor.toArgb())
        h.rootLayout.setBackgroundColor(tileColor.toArgb())
    }

}
