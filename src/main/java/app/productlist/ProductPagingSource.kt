/*
 * Loads pages of products for a Paging list, twenty per page, and turns each product into an
 * AMSPostListValue item ready for display. Each load first reads the cart, then asks the
 * repository for one page using the shared query map. It maps the answer using theme settings from
 * defaultData, the stored wish list, the settings data and PriceFormatter. During the load, the
 * fragment passed as listener supplies a string and a context through getContextArgs and is told
 * whether to show the empty state, about network errors, and about the raw products received. Page
 * keys are page numbers starting at 1.
 */
package app.productlist

import android.content.Context
import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.checkout.ProductListFragment
import repository.ProductListRepository
import android.accounts.NetworkErrorException
import app.utils.PriceFormatter
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.settings.SettingsData
import kotlin.coroutines.cancellation.CancellationException

/**
 * The listener's getContextArgs must return a String as first and a Context as second, because
 * both are cast without checks. A wrong type throws and is caught in load as an error page.
 * enableRating and enableReviews are copied unchanged onto every item.
 */
class ProductPagingSource(
    private val repository: ProductListRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val listener: ProductListFragment,
    private val enableRating: Boolean,
    private val enableReviews: Boolean,
) : PagingSource<Int, AMSPostListValue>() {

    private val token: String = ""

    /**
     * The paging state is not consulted, so a refresh does not resume near the last viewed
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? {
        // Always restart from the first page
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {

        try {

            // A null key means the first load, so it starts at page 1. Later keys come from the
            // prevKey and nextKey set when a page is returned.
            val nextPageNumber = params.key ?: 1

            // The map handed in by the caller is written into, so each load overwrites per_page
            // and page on that same object before the request. The size of 20 must stay in step
            // with the nextKey test at the end of load.
            queryMap["per_page"] = 20
            queryMap["page"] = nextPageNumber

            // get the products in cart

            val cartProducts =
                ApiData
                    .getInstance()
                    .getCartProducts(listener.getContextArgs().second as Context)

            // call api

            when (val result =
                repository.fetchProducts(
                    apiUrl,
                    token,
                    queryMap
                )) {

                Resource.Loading -> return LoadResult.Error(Exception("Please try again later")) // a call never answers Loading
                is Resource.Failure -> {

                    // failure

                    listener.showEmptyState(true)

                    // The empty state is shown on both branches. Only a network failure also calls
                    // onNetworkError, and Paging then receives a NetworkErrorException, so that
                    // case can be told apart from the generic message.
                    return if (result.isNetworkError) {

                        listener.onNetworkError()
                        LoadResult.Error(
                            NetworkErrorException()
                        )

                    } else {

                        LoadResult.Error(
                            Exception(
                                "Please try again later"
                            )
                        )
                    }
                }

                is Resource.Success -> {

                    // success

                    val list: MutableList<AMSPostListValue> = mutableListOf()

                    val listMain = result.value

                    // Each product becomes one item appended to list, in the order the API
                    // returned them.
                    listMain.map {

                        val item = AMSPostListValue()

                        // name is preferred; when it is null the rendered title is used.
                        item.itemTitle = it.name ?: it.title.rendered

                        val imagesProduct = it.images

                        // The thumbnail is the medium size of the first image. With no images,
                        // itemImageUrl keeps the item's default.
                        if (!imagesProduct.isNullOrEmpty()) {
                            item.itemImageUrl =
                                imagesProduct[0].medium
                        }

                        // stockQuantity uses -1 for an unknown quantity, and the out-of-stock
                        // check below then overrides it. A product with stock_quantity 5 but
                        // stock_status outofstock ends with 0; one with a null quantity and any
                        // other status ends with -1.
                        if (it.stock_quantity == null) {
                            item.stockQuantity = -1
                        } else {
                            item.stockQuantity =
                                it.stock_quantity!!
                        }

                        if (it.stock_status == "outofstock") {
                            item.stockQuantity =
                                0
                        }

                        // The currency symbol may arrive HTML-encoded, so it is decoded to plain
                        // text; a null symbol gives an empty string.
                        item.currencySymbol = Html
                            .fromHtml(
                                defaultData.currency_symbol
                                    ?: "",
                                Html.FROM_HTML_MODE_LEGACY
                            )
                            .toString()

                        item.featured =
                            it.featured

                        item.type =
                            it.type

                        item.variations =
                            it.variations

                        item.ratingCount =
                            it.rating_count

                        item.reviews =
                            it.average_rating!!

                        item.onSale =
                            it.on_sale

                        item.itemId =
                            it.id.toString()

                        // Theme flags are ints compared with 1. A missing link in the settings
                        // chain yields null, which is not 1, so the flag becomes false.
                        item.renderAsWebView =
                            defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1

                        // The wish list marker needs both the PriceFormatter switch and the
                        // listing-page setting.
                        item.showWishList =
                            PriceFormatter.isWishlistEnabled() && defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1

                        val wishListData = ApiData.getInstance().getWishListData(listener.getContextArgs().second as Context)

                        // set is wish listed

                        if ((listener.getContextArgs().second as Context).getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {

                            // Only a user recorded as logged in under isLoggedIn in
                            // CMS_SHARED_PREFERENCES gets a marked item, and the match is by the
                            // product id as a string.
                            item.wishListed = wishListData.contains(it.id.toString())

                        } else {

                            item.wishListed = false
                        }

                        if (imagesProduct != null) {

                            // With fit_image_horizontally at 1, the full src is preferred and
                            // medium is the fallback when src is empty. Otherwise medium is
                            // preferred, with src as the fallback. Every image is added, not just
                            // the first.
                            if (defaultData.theme?.app_settings?.product_settings?.fit_image_horizontally == 1) {

                                for (image in imagesProduct) {

                                    item.images.add(image.src.ifEmpty { image.medium })
                                }

                            } else {

                                for (image in imagesProduct) {

                                    item.images.add(image.medium.ifEmpty { image.src })
                                }
                            }
                        }

                        // Badge fields are set only for products on sale with the badge setting at
                        // 1; other items keep their defaults.
                        if (it.on_sale) {

                            // A missing enable_discount_badge counts as off.
                            if (defaultData.theme?.app_settings?.product_settings?.enable_discount_badge == 1) {

                                item.enableDiscount = true

                                // The percentage is stored as whole-number text through toInt.
                                item.discountPercentage = it.ams_product_discount_percentage.toInt().toString()

                                // Colours come from three places. With no colour object, the plain
                                // bg and text colour fields are used. With an object whose list
                                // has entries, the first entry's hex is taken from the bg object
                                // and from the text object. With an object holding an empty list,
                                // the plain fields are used again. A null reached through !!
                                // throws.
                                if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null) {

                                    item.discountBadgeColor = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!

                                    item.discountTextColor = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!

                                } else {

                                    if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.isNotEmpty()!!) {

                                        item.discountBadgeColor =
                                                defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.get(
                                                        0
                                                )?.hex!!

                                        item.discountTextColor =
                                                defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.get(
                                                        0
                                                )?.hex!!

                                    } else {

                                        item.discountBadgeColor =
                                                defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!

                                        item.discountTextColor =
                                                defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                    }

                                }

                            }
                        }

                        // A missing setting counts as 0.
                        item.showOutOfStock =
                            defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool ?: 0

                        // This converted symbol is what gets stripped from the raw price strings
                        // and what formatPrice is given for display.
                        val currencySymbol =
                            AMSViewUtils.asHtmlString2(
                                defaultData.currency_symbol
                            )

                        // ORIGINAL

                        item.priceNum =
                            PriceFormatter
                                .getPrices(
                                    it,
                                    defaultData
                                )
                                .first.replace(
                                    currencySymbol,
                                    ""
                                )

                        // priceNum and salePriceNum hold the first and second strings from
                        // getPrices with the symbol removed, so they carry only the number text.
                        // price and salePrice below keep the formatted form.
                        item.salePriceNum =
                            PriceFormatter
                                .getPrices(
                                    it,
                                    defaultData
                                )
                                .second
                                .replace(
                                    currencySymbol,
                                    ""
                                )

                        // FOR DISPLAY

                        val price =
                            PriceFormatter
                                .getPrices(
                                    it,
                                    defaultData
                                )

                        val settings: SettingsData = ApiData.getInstance().getSettingsData(listener.getContextArgs().second as Context)!!

                        val mainPrice =
                            PriceFormatter
                                .formatPrice(
                                    price.first,
                                    settings,
                                    currencySymbol
                                )

                        val salePrice =
                            PriceFormatter
                                .formatPrice(
                                    price.second,
                                    settings,
                                    currencySymbol
                                )

                        // An empty formatted price is shown as 0.0 rather than left blank.
                        item.price = if (mainPrice.isEmpty()) "0.0" else mainPrice

                        item.salePrice = if (salePrice.isEmpty()) "0.0" else salePrice

                        // getStockInfo returns a pair. Its first value is the stock text, which
                        // falls back to empty when null; its second is the stock status.
                        item.stockString = PriceFormatter.getStockInfo(listener.getContextArgs().second as Context, it, listener.getContextArgs().first as String).first ?: ""

                        item.stockStatus = PriceFormatter.getStockInfo(listener.getContextArgs().second as Context, it, listener.getContextArgs().first as String).second

                        item.showDiscountPercentage =
                            defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool ?: 0

                        item.enableRating =
                            this.enableRating

                        item.enableReviews =
                            this.enableReviews

                        // Turning off the login and signup module hides add to cart on every item,
                        // whatever the listing-page setting says.
                        if (defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module == 1) {

                            item.enableAddToCart = false

                        } else {

                            item.enableAddToCart =
                                defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1
                        }

                        item.showCenterCropImages =
                            defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page == 1

                        // toString on a missing setting gives the text null rather than a null
                        // value.
                        item.imageShape =
                            defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()

                        item.imageRatio =
                            defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()

                        // Unlike stockQuantity, stockValue keeps the raw quantity and ignores
                        // stock_status, so the outofstock example above has stockValue 5.
                        item.stockValue = it.stock_quantity ?: -1

                        // The cart was read once before the request. A product found in it is
                        // marked added, with the cart's quantity converted by toInt; otherwise it
                        // gets quantity 0.
                        val cartPositionIndex = cartProducts.indexOfFirst { cartProduct -> cartProduct.id == it.id }

                        if (cartPositionIndex >= 0) { // get the quantity

                            item.addedToCart = true

                            item.cartQuantity = cartProducts[cartPositionIndex].quantity.toInt()
                        } else {

                            item.addedToCart = false

                            item.cartQuantity = 0
                        }

                        list.add(item)
                    }

                    // The empty state follows this page alone, so a non-empty page hides it and an
                    // empty later page shows it again.
                    if (listMain.isEmpty()) {
                        listener.showEmptyState(true)
                    } else {
                        listener.showEmptyState(false)
                    }
                    // The listener gets the raw API products, not the mapped items, before Paging
                    // receives the page.
                    listener.onProductsLoaded(result.value)
                    // prevKey is null on page 1, and nextKey is set only when the page holds at
                    // least 20 products. Page 3 with 20 products gives keys 2 and 4; page 3 with 7
                    // products gives 2 and null, which ends the list.
                    return LoadResult.Page(
                            list,
                            if (nextPageNumber == 1) null else nextPageNumber - 1,
                            if (listMain.isNotEmpty() && listMain.size >= 20) nextPageNumber + 1 else null
                    )
                }
            }
        } catch (exception: Exception) {
            // A cancelled load is rethrown, so the cancellation reaches Paging. Any other exception
            // thrown while mapping items lands here, including one from a !! on a null setting. The
            // whole page then becomes a LoadResult.Error and the empty state is shown.
            if (exception is CancellationException) throw exception
            listener.showEmptyState(true)
            exception.printStackTrace()
            return LoadResult.Error(exception)
        }
    }
}
