/*
 * Loads pages of products through the repository and turns each product into an AMSPostListValue
 * for a paged list in a ProductDetailsFragment. For each page, load writes the page number and a
 * page size of 20 into the query map and fetches the products. It then fills each item's title,
 * images, stock, prices, discount badge, cart state and wishlist state. Those values come from the
 * theme settings in DefaultData, and from cart, settings and profile data that ApiData reads
 * through the fragment's context pair. The raw products are also appended to the fragment's
 * relatedProductList, and the related-products section is hidden when the first page is empty.
 */
package app.productlist

import android.content.Context
import android.text.Html
import android.view.View
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.checkout.ProductDetailsFragment
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.DefaultData
import android.accounts.NetworkErrorException
import repository.ProductDetailsRepository
import app.utils.PriceFormatter
import kotlin.coroutines.cancellation.CancellationException

/**
 * Pages are keyed by an integer page number that starts at 1; the listener supplies the context
 * pair and also has its list and binding written by load.
 */
class ProductListPagingSource(
    private val repository: ProductDetailsRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any?>,
    private val defaultData: DefaultData,
    private val listener: ProductDetailsFragment,
    private val enableReviews: Boolean,
    private val enableRating: Boolean
) : PagingSource<Int, AMSPostListValue>() {

    /**
     * A refresh always restarts from page 1, whatever anchor position the state holds, so the list
     * is reloaded from its first page.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        try {
            // The first load carries no key, so it starts at page 1.
            val pageNumber = params.key ?: 1
            // The map is changed in place, so the object passed to the constructor keeps the
            // values from the latest request.
            queryMap["per_page"] = 20
            queryMap["page"] = pageNumber
            // The cart is read once per page and used below to mark each product as in the cart
            // and to set its quantity.
            val addedProducts = ApiData.getInstance().getCartProducts(listener.getContextPair().second)
            return when (val result = repository.getProductsList(apiUrl, queryMap)) {
                is Resource.Success -> {
                    val response = result.value
                    val pagingSourceList = mutableListOf<AMSPostListValue>()
                    val dataList = mutableListOf<AMSPostListValue>()
                    for(data in response.indices){
                        val relatedProduct = AMSPostListValue()
                        relatedProduct.itemTitle = response[data].name
                        if (!response[data].images.isNullOrEmpty()) {
                            relatedProduct.itemImageUrl  =
                                response[data].images!!.get(0).medium
                        }
                        // A missing stock quantity is stored as -1, and an "outofstock" status
                        // overrides any count with 0.
                        relatedProduct.setStockQuantity(response[data].stock_quantity ?:-1)
                        if("outofstock" == response[data].stock_status) {
                            relatedProduct.setStockQuantity(0)
                        }
                        // productSettings is null when the theme or its app_settings is absent;
                        // the flags read from it below then fall back to 0 or false through safe
                        // calls.
                        val productSettings = if(defaultData.theme?.app_settings != null){
                            defaultData.theme?.app_settings?.product_settings
                        }else{
                            null
                        }
                        // The currency symbol may hold HTML entities, so it is decoded to plain
                        // text; a null symbol gives an empty string.
                        relatedProduct.setCurrencySymbol(Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_LEGACY).toString())
                        relatedProduct.featured = response[data].featured
                        relatedProduct.type = response[data].type
                        relatedProduct.setVariations(response[data].variations)
                        relatedProduct.setRatingCount(response[data].rating_count)
                        relatedProduct.setReviews(response[data].average_rating!!)
                        relatedProduct.setOnSale(response[data].on_sale)
                        relatedProduct.setItemId(response[data].id.toString())
                        // Only the value 1 turns the web view on; any other value, or missing
                        // settings, gives false.
                        relatedProduct.setRenderAsWebView(productSettings?.enable_web_view_interface_bool == 1)
                        relatedProduct.setEnableRating(enableRating)
                        relatedProduct.setEnableReviews(enableReviews)
                        if(!response[data].images.isNullOrEmpty()){
                            response[data].images?.forEach {
                                relatedProduct.getImages().add(it.medium)
                            }
                        }
                        // The badge is set only for products that are on sale and have the badge
                        // enabled. Colours come from the first entry of the colour objects when
                        // that list is non-empty, and from the plain colour strings otherwise. The
                        // percentage is cut by toInt, so 33.7 becomes "33".
                        if(response[data].on_sale) {
                            if(productSettings?.enable_discount_badge == 1){
                                relatedProduct.setEnableDiscount(true)
                                relatedProduct.setDiscountPercentage(response[data].ams_product_discount_percentage.toInt().toString())
                                if (null == (productSettings?.discount_badge_bg_colour_object)) {
                                    relatedProduct.setDiscountBadgeColor(productSettings?.discount_badge_bg_colour!!)
                                    relatedProduct.setDiscountTextColor(productSettings?.discount_badge_text_colour!!)
                                }
                                else {
                                    if (productSettings?.discount_badge_bg_colour_object?.app_data?.colors?.isNotEmpty()!!) {
                                        relatedProduct.setDiscountBadgeColor(productSettings?.discount_badge_bg_colour_object?.app_data?.colors?.get(0)?.hex!!)
                                        relatedProduct.setDiscountTextColor(productSettings?.discount_badge_text_colour_object?.app_data?.colors?.get(0)?.hex!!)
                                    }
                                    else {
                                        relatedProduct.setDiscountBadgeColor(productSettings?.discount_badge_bg_colour!!)
                                        relatedProduct.setDiscountTextColor(productSettings?.discount_badge_text_colour!!)
                                    }
                                }
                            }
                        }
                        relatedProduct.setShowOutOfStock(productSettings?.show_out_of_stock_bool ?: 0)
                        // priceNum and salePriceNum are the first and second values from getPrices
                        // with the HTML form of the currency symbol removed, which leaves only the
                        // number text.
                        relatedProduct.priceNum =
                            PriceFormatter.getPrices(response[data], defaultData).first
                                .replace(AMSViewUtils.asHtmlString2(defaultData.currency_symbol), "")
                        relatedProduct.salePriceNum =
                            PriceFormatter.getPrices(response[data], defaultData).second
                                .replace(AMSViewUtils.asHtmlString2(defaultData.currency_symbol), "")
                        val priceData = PriceFormatter.getPrices(
                            response[data], defaultData
                        )
                        val apiSettings = ApiData.getInstance().getSettingsData(listener.getContextPair().second)
                        // Both prices are formatted with the shop settings and the HTML currency
                        // symbol; an empty result is replaced with "0.0" below.
                        var price = PriceFormatter.formatPrice(
                            priceData.first,
                            apiSettings!!, AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
                        )
                        var salePrice = PriceFormatter.formatPrice(
                            priceData.second,
                            apiSettings, AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
                        )
                        if(price.isEmpty()) {
                            price = "0.0"
                            relatedProduct.price = price
                        }else {
                            relatedProduct.price = price
                        }
                        if(salePrice.isEmpty()) {
                            salePrice = "0.0"
                            relatedProduct.salePrice = salePrice
                        }else {
                            relatedProduct.salePrice = salePrice
                        }
                        // getStockInfo returns a pair: the first value is the display text and the
                        // second is the stock status.
                        relatedProduct.stockString =
                            PriceFormatter.getStockInfo(listener.getContextPair().second, response[data], listener.getContextPair().first).first!!
                        relatedProduct.stockStatus =
                            PriceFormatter.getStockInfo(listener.getContextPair().second, response[data], listener.getContextPair().first).second
                        relatedProduct.setShowDiscountPercentage(productSettings?.show_discount_percentage_bool ?: 0)
                        relatedProduct.setEnableAddToCart(productSettings?.show_add_to_cart_on_listing_page == 1)
                        relatedProduct.setShowCenterCropImages(productSettings?.show_center_crop_images_on_listing_page == 1)
                        relatedProduct.setImageShape(productSettings?.image_shape_on_listing_page.toString())
                        relatedProduct.setImageRatio(productSettings?.image_ratio_on_listing_page.toString())
                        // The wishlist button appears only when wishlists are enabled in
                        // PriceFormatter and the listing setting is 1.
                        relatedProduct.setShowWishList(PriceFormatter.isWishlistEnabled() && productSettings?.enable_wishlist_on_listing_page == 1)
                        // Cart entries are matched by product id. For example, if the cart holds
                        // id 42 with quantity 3 at index 1, pos is 1 and the item is marked added
                        // with quantity 3. If nothing matches, pos is -1 and the quantity is 0.
                        val pos = addedProducts.indexOfFirst {
                            it.id == response[data].id
                        }
                        relatedProduct.setAddedToCart(pos>=0)
                        if(pos>=0){
                            relatedProduct.setCartQuantity(addedProducts[pos].quantity.toInt())
                        }else{
                            relatedProduct.setCartQuantity(0)
                        }
                        val userData = ApiData.getInstance().getUserProfileData(listener.getContextPair().second)
                        // Wishlist state is filled only when the "isLoggedIn" flag is true. A
                        // logged-in user with no profile or no ams_wishlist leaves the value as
                        // AMSPostListValue set it.
                        if(listener.getContextPair().second.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                            if(userData != null){
                                userData.ams_wishlist?.let {
                                    relatedProduct.setWishListed(it.contains(response[data].id.toString()))
                                }
                            }
                        }else{
                            relatedProduct.setWishListed(false)
                        }
                        dataList.add(relatedProduct)
                    }
                    // The section is hidden only when this page is empty and no earlier page added
                    // products, which in practice means the first page was empty.
                    if(response.isEmpty() && listener.relatedProductList.isEmpty()) {
                        listener.binding.llRelatedProducts.visibility = View.GONE
                    }
                    // Raw products from every loaded page pile up in the fragment's list, and
                    // nothing here clears it on refresh.
                    listener.relatedProductList.addAll(response)
                    pagingSourceList.addAll(dataList)
                    // A page with fewer than 20 items has no next key, which marks it as the last
                    // page. For example, page 3 with 20 items gives prevKey 2 and nextKey 4, while
                    // page 1 with 7 items gives null for both keys.
                    LoadResult.Page(
                        data  = pagingSourceList,
                        prevKey = if (pageNumber == 1) null else pageNumber - 1,
                        nextKey = if (response.isEmpty() || response.size < 20) null else pageNumber + 1
                    )
                }
                Resource.Loading -> LoadResult.Error(Exception("Please try again later")) // a call never answers Loading
                is Resource.Failure -> when{
                    // A network failure is returned as a NetworkErrorException, so its type sets
                    // it apart from other failures, which share a generic message.
                    result.isNetworkError -> LoadResult.Error(NetworkErrorException())
                    else -> LoadResult.Error(Exception("Please try again later"))
                }
            }
        }catch (exception: Exception) {
            // A cancelled load is rethrown, so the cancellation reaches Paging. Any other exception
            // thrown while building the page is returned as LoadResult.Error, so Paging reports it
            // through its load state.
            if (exception is CancellationException) throw exception
            exception.printStackTrace()
            return LoadResult.Error(exception)
        }
    }
}
