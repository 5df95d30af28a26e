/*
 * Binds each cart product to a row inflated from layout_item_cart, filling in the name,
 * attributes, quantity and an HTML-styled price, applying theme colors, optional dynamic fonts and
 * a dark or light row background, and loading the product image. The name and attributes are first
 * set directly, then handed with the holder to AMSLanguageUtils callbacks that may set them again
 * later. The delete and quantity buttons get listeners that capture the item, this adapter and the
 * position at bind time. Prices come from ApiData default and settings data, formatted by
 * PriceFormatter in bindPrice.
 */
package app.checkout.ui

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.checkout.CartItemActionHandler
import app.common.AppSettings
import app.utils.ImageLoaderHelper
import app.utils.PriceFormatter
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.cart.CartProductItem
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable

class CartProductAdapter(
    val context: Context,
    val items: List<CartProductItem>,
    val listener: CartItemActionHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These colors are read once, when the adapter is built, so a theme color change reaches rows
     * only through a new adapter instance.
     */
    val cartPrimaryColor = AMSThemeColorUtils.cartPrimaryColor
    val cartSecondaryListColor = AMSThemeColorUtils.cartSecondaryListColor
    val cartImageArrowColor = AMSThemeColorUtils.cartImageArrowColor
    val cartPlusMinusColor = AMSThemeColorUtils.cartPlusMinusColor
    val cartQtyTextColor = AMSThemeColorUtils.cartQtyTextColor

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_cart, parent, false)
        return CartViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns CartViewHolder, so this cast holds for every holder
        // this adapter binds.
        val h = holder as CartViewHolder

        val item = items[position]

        // bindPrice clears priceText when item.value is null.
        bindPrice(item, h)

        ImageLoaderHelper.loadImage(h.productImage, item.imageUrl)
        h.nameText.text = item.name

        // The name is already set above so the row is never blank; the language callbacks get the
        // holder and may replace the text when they run.
        AMSLanguageUtils.downloadLanguageModel(
            item.name,
            TextUpdateFunction(h, 0)
        )
        AMSLanguageUtils.identifyLanguage(item.name, CallbackLambda(2, item, h))

        h.nameText.setTextColor(cartPrimaryColor.toArgb())
        h.attributesText.setTextColor(cartSecondaryListColor.toArgb())
        h.quantityText.setTextColor(cartQtyTextColor.toArgb())
        h.increaseButton.setColorFilter(cartPlusMinusColor.toArgb())
        h.decreaseButton.setColorFilter(cartPlusMinusColor.toArgb())
        h.deleteButton.setColorFilter(cartImageArrowColor.toArgb())

        // Unlike the colors above, dark mode is checked on every bind, so rebinding picks up a
        // mode change.
        val background = if (AppSettings.isDarkMode) {
            R.drawable.border_layout_search_list_item_dark
        } else {
            R.drawable.border_layout_search_list_item
        }
        h.rowLayout.setBackgroundResource(background)

        val resolvedImgUrl = item.imageUrl
        // A 1800 ms alpha shimmer sweeping left to right is used as the Coil placeholder while the
        // image loads; a failed load shows ic_menu_lightmode_icon instead, and the loaded image
        // gets 20 px rounded corners.
        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setDuration(1800)
            .setBaseAlpha(0.7f)
            .setHighlightAlpha(0.6f)
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setAutoStart(true)
            .build()

        val shimmerDrawable = ShimmerDrawable().apply {
            setShimmer(shimmer)
        }


        val loader = Coil.imageLoader(h.productImage.context)
        val requestBuilder = ImageRequest.Builder(h.productImage.context)
            .data(resolvedImgUrl)
            .target(h.productImage)

        requestBuilder.placeholder(shimmerDrawable)
        requestBuilder.error(ResourcesCompat.getDrawable(h.productImage.resources, R.drawable.ic_menu_lightmode_icon, null))
        requestBuilder.transformations(RoundedCornersTransformation(20f))
        loader.enqueue(requestBuilder.build())

        h.attributesText.text = item.attributes

        AMSLanguageUtils.downloadLanguageModel(
            item.attributes,
            TextUpdateFunction(h, 2)
        )

        // The listener carries the position from this bind, so a row whose item moves must be
        // rebound before the position is valid again.
        h.deleteButton.setOnClickListener(ActionClickListener(this, item, position, 0))
        // Rows with no attributes hide the attribute line; a reused row shows it again.
        if (item.attributes.isEmpty())
            h.attributesText.visibility = View.GONE
        else
            h.attributesText.visibility = View.VISIBLE
        // Both quantity buttons share one listener class and get the holder so it can update the
        // row; the increase button passes 0 and the decrease button passes 1.
        h.increaseButton.setOnClickListener(QuantityClickListener(item, h, this, position, 0))
        h.decreaseButton.setOnClickListener(QuantityClickListener(item, h, this, position, 1))
        h.quantityText.text = item.quantity

        // Without dynamic fonts the typefaces are left as the layout inflated them.
        if (AMSFontUtils.hasDynamicFonts) {
            h.nameText.typeface = AMSFontUtils.currentHeadingTypeface
            h.attributesText.typeface = AMSFontUtils.currentParagraphTypeface
            h.priceText.typeface = AMSFontUtils.currentParagraphTypeface
            h.quantityText.typeface = AMSFontUtils.currentParagraphTypeface
        }

    }

    /**
     * Throws if ApiData has no default data, even for items whose value is null, because of the !!
     * before the null check.
     */
    fun bindPrice(
        item: CartProductItem,
        view: CartViewHolder
    ) {
        var defaultData = ApiData.getInstance().getDefaultData(context)!!
        if (item.value != null) {
            // prices.first is formatted as the regular price and prices.second as the offer price,
            // both with the same settings data and currency symbol.
            val prices = PriceFormatter.getPrices(item.value!!, defaultData)
            val settingsData = ApiData.getInstance().getSettingsData(context)
            val regPriceText = PriceFormatter.formatPrice(
                prices.first,
                settingsData,
                AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
            )
            val offerPriceText = PriceFormatter.formatPrice(
                prices.second,
                settingsData,
                AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
            )

            // An empty regular price falls back to "0.0". An empty offer price shows the regular
            // price.
            var regularPrice = if (regPriceText.isEmpty()) "0.0" else regPriceText
            var salePriceText = offerPriceText
            val currencySymbol = AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
            // Strips the currency symbol from the unformatted regular price and parses the rest;
            // for example, the symbol followed by "12.50" gives 12.5f, while text that does not
            // parse, such as "1,200", gives 0.0f and so turns off the strike-through case below.
            val currentPrice: Float = PriceFormatter.getPrices(item.value!!, defaultData).first.replace(
                currencySymbol,
                ""
            ).toFloatOrNull() ?: 0.0f
            // Case choice, traced: sale text "8", onSale true and currentPrice 10.0f give the
            // struck regular price followed by 8; sale text "8" with onSale false shows only 8;
            // empty sale text shows only the regular price.
            val isOnSale = item.onSale

            val darkMode = AppSettings.isDarkMode
            // The struck-out price is drawn in a muted color, and the displayed price in white for
            // dark mode or black otherwise.
            val oldPriceColor = if (darkMode) "#525252" else "#a1a1a1"
            val btnTextColor = if (darkMode) "#FFFFFF" else "#000000"

            // On sale: strike through the regular price and show the sale price next to it
            val htmlString = if (salePriceText.isNotEmpty() && isOnSale && currentPrice != 0.0f ) {
                "<s><font color='$oldPriceColor'>$regularPrice</font></s> <font color='$btnTextColor'>$salePriceText</font>"
            }else if(salePriceText.isNotEmpty()){
                "<font color='$btnTextColor'>$salePriceText</font>"
            }
            else{
                "<font color='$btnTextColor'>$regularPrice</font>"
            }
            // COMPACT mode renders the <s> and <font color> tags built above into strike-through
            // and colored spans.
            view.priceText.text = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT)

        } else {
            // A reused row would otherwise keep the previous item's price.
            view.priceText.text = ""
        }
    }


}
