/*
 * Loads the wish-list products one page at a time from the repository and turns each raw product
 * into an AMSPostListValue display item for the paging list. Each item is built from theme flags
 * in DefaultData, the cart contents, and PriceFormatter price and stock helpers. Every load writes
 * the page number into the shared queryMap before the fetch. The WishListFragment listener
 * receives the loading state and the raw items for each page. On a network failure its compose
 * view is swapped for a retry screen. Any exception thrown during a load becomes a
 * LoadResult.Error.
 */
package app.productlist

import android.content.Context
import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.checkout.WishListFragment
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.DefaultData
import android.accounts.NetworkErrorException
import repository.ProductListRepository
import app.utils.PriceFormatter

/**
 * Every item this source emits is marked as wish-listed. Its page size is fixed at 20.
 */
class WishListPagingSource(
    private val repository: ProductListRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String,Any>,
    private val defaultData: DefaultData,
    private val listener: WishListFragment,
    private val enableRating: Boolean,
    private val enableReviews: Boolean,
    private val token: String
    ): PagingSource<Int,AMSPostListValue>(){
   /**
    * This always returns 1, so a refresh restarts from the first page rather than near the current
    * scroll position.
    */
   override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? {
       return 1
   }

   override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
       return try {

           // The first load has no key, so it starts at page 1.
           val page = params.key ?: 1

           // The caller's map is changed in place. This page size must match the 20 used in the
           // nextKey check below.
           queryMap["per_page"] = 20
           queryMap["page"] = page


           // The cart is read once per load and reused for every product in the page. A listener
           // session whose second value is not a Context fails the cast and ends in the catch
           // block.
           val cartItems=
               ApiData.getInstance().getCartProducts(listener.session().second as Context)

           when (val response = repository.fetchProducts(apiUrl, token, queryMap)) {
               Resource.Loading -> LoadResult.Error(Exception("Please try again later")) // a call never answers Loading
               is Resource.Failure -> {

                  // Any failed fetch reports loading as true to the fragment before the error is
                  // returned.
                  listener.setLoading(true)

                  if (response.isNetworkError) {

                   // if there is no internet connection
              listener.binding.cvProductList.setContent {
                       // Without a connection, the list content is replaced by the loading
                       // composable, whose retry calls showWishList again.
                       HomeScreenLoadingComposable(parentFrag = listener, additionalClickOnRetry = listener::showWishList)

              }

                   LoadResult.Error(
                       NetworkErrorException()
                   )
               } else {
                   // All other failures get a generic message instead of the server's reason.
                   LoadResult.Error(
                       Exception(
                           "Please try again later"
                       )
                   )
               }
               }
               is Resource.Success -> {
                   val productList = response.value

                   val newDataList = arrayListOf<AMSPostListValue>()
                   val newItems = arrayListOf<AMSPostListValue>()

                   // Products are converted in server order, so the page keeps the repository's
                   // ordering.
                   for (i in productList.indices) {


                       val item = productList[i]

                       val productListValue = AMSPostListValue()
                       productListValue.itemTitle=item.name
                       // The thumbnail is the medium size of the first image. It stays unset when
                       // there are no images.
                       if(!item.images.isNullOrEmpty()) {
                           productListValue.itemImageUrl = item.images!![0].medium
                       }

                      // A missing stock count becomes -1. An "outofstock" status then overrides
                      // any count with 0.
                      productListValue.stockQuantity = item.stock_quantity ?: -1
                      if (item.stock_status == "outofstock") {
                          productListValue.stockQuantity = 0
                      }
                      // The symbol may arrive HTML-encoded; for example "&#36;" decodes to "$". A
                      // null symbol becomes an empty string.
                      productListValue.currencySymbol =
                          Html.fromHtml(
                              defaultData.currency_symbol?:"",
                              Html.FROM_HTML_MODE_LEGACY
                          ).toString()

                      productListValue.featured=item.featured
                      productListValue.type=item.type
                      productListValue.variations=item.variations
                      productListValue.ratingCount=item.rating_count
                      // average_rating must be non-null here. A null ends the whole page load in
                      // the catch block.
                      productListValue.reviews=item.average_rating!!
                      productListValue.onSale=item.on_sale
                      productListValue.itemId = item.id.toString()

                       productListValue.renderAsWebView=defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool==1
                       productListValue.showWishList = PriceFormatter.isWishlistEnabled()
                       productListValue.wishListed = true

                       val images = item.images
                       if (images != null) {

                           // Unless fit_image_horizontally is 1, the medium size is preferred and
                           // src is used when medium is empty. With the flag at 1 the preference
                           // is reversed.
                           if (defaultData.theme?.app_settings?.product_settings?.fit_image_horizontally!=1) {
                               for (img in images) {

                                   productListValue.images.add(
                                       img.medium.ifEmpty {
                                           img.src
                                       }
                                   )


                               }
                           } else{
                               for (img in images) {

                                   productListValue.images.add(
                                       img.src.ifEmpty {
                                           img.medium
                                       }
                                   )


                               }
                           }
                       }

                       if (item.on_sale) {
                           // The discount badge is only considered for products on sale.
                           // enable_discount_badge must be present, or the load fails.
                           if (defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1) {
                               productListValue.enableDiscount = true

                               productListValue.discountPercentage = item.ams_product_discount_percentage.toInt().toString()

                               // When there is no colour object, the plain colour strings are
                               // used.
                               if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null) {

                                   productListValue.discountBadgeColor =
                                       defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!

                                   productListValue.discountTextColor =
                                       defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!

                               } else {
                                   // If the background object has colours, both badge colours come
                                   // from the first hex of their objects. The text colour is read
                                   // from the text colour object, even though only the background
                                   // object's list was checked.
                                   if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.isNotEmpty()!!) {

                                       productListValue.discountBadgeColor =
                                           defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.get(0)?.hex!!


                                       productListValue.discountTextColor =
                                           defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.get(0)?.hex!!
                                   } else {

                                       productListValue.discountBadgeColor =
                                           defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                       productListValue.discountTextColor =
                                           defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!


                                   }
                               }
                           }
                       }
                       productListValue.showOutOfStock = defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!

                       // The first getPrices value is the regular price and the second is the sale
                       // price. Stripping the decoded symbol leaves the bare number; with "$",
                       // "$12.50" becomes "12.50".
                       productListValue.priceNum = PriceFormatter.getPrices(item, defaultData).first.replace(AMSViewUtils.asHtmlString2(defaultData.currency_symbol), "")
                       productListValue.salePriceNum = PriceFormatter.getPrices(item, defaultData).second.replace(AMSViewUtils.asHtmlString2(defaultData.currency_symbol), "")

                       val prices = PriceFormatter.getPrices(item, defaultData)

                      // Store settings are fetched again for every product and must not be null.
                      val settings=  ApiData.getInstance().getSettingsData(listener.session().second as Context)!!

                       val regularPrice = PriceFormatter.formatPrice(prices.first,settings,AMSViewUtils.asHtmlString2(defaultData.currency_symbol))

                       val offerPrice = PriceFormatter.formatPrice(prices.second,settings,AMSViewUtils.asHtmlString2(defaultData.currency_symbol))

                       // An empty formatted price is shown as "0.0" instead of a blank.
                       if(regularPrice.isEmpty()){

                           productListValue.price = "0.0"
                       }else{

                           productListValue.price = regularPrice
                       }

                       // The sale price uses the same "0.0" fallback.
                       if(offerPrice.isEmpty()){

                           productListValue.salePrice = "0.0"
                       }else{

                           productListValue.salePrice = offerPrice
                       }

                       // The first value of getStockInfo is the display text, which must be
                       // non-null. The second value is the status. The session's first value is
                       // cast to String for the call.
                       productListValue.stockString = PriceFormatter.getStockInfo(listener.session().second as Context,item,listener.session().first as String).first!!
                       productListValue.stockStatus =
                       PriceFormatter.getStockInfo(listener.session().second as Context,item,listener.session().first as String).second

                       productListValue.showDiscountPercentage =defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!


                       productListValue.enableRating = enableRating
                       productListValue.enableReviews = enableReviews
                       // Flags that are missing count as off, because a null never equals 1.
                       productListValue.enableAddToCart = defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page==1

                       productListValue.showCenterCropImages = defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page==1

                       // A missing shape or ratio becomes the text "null".
                       productListValue.imageShape = defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
                       productListValue.imageRatio = defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()

                  // mark products that are already in the cart
                  val cartIndex = cartItems.indexOfFirst { it.id == item.id }

                  // Only the first cart entry with a matching id is used. Its quantity becomes the
                  // cart count, and products not in the cart get 0.
                  productListValue.addedToCart = cartIndex >= 0
                      if(cartIndex>=0){

                          productListValue.cartQuantity = cartItems[cartIndex].quantity.toInt()
                      }else{

                          productListValue.cartQuantity = 0
                      }

                       newDataList.add(productListValue)

                   }

                   // An empty page keeps the fragment's loading state on.
                   if (productList.isEmpty()) {
                       listener.setLoading(true)
                   }else{
                       listener.setLoading(false)
                   }

                   // The fragment receives only this page's raw products, not the ones accumulated
                   // from earlier pages.
                   listener.setItems(productList)
                   newItems.addAll(newDataList)

                   // Page 1 has no previous key. A page with fewer than 20 products ends paging;
                   // for example, 20 products on page 3 lead to page 4, while 13 products stop the
                   // list.
                   LoadResult.Page(
                       data = newItems,
                       prevKey = if (page == 1) null else page - 1,
                       nextKey = if (productList.isEmpty() || productList.size < 20) null else page + 1
                   )

               }
           }
       } catch (e: Exception) {
           // Any exception, including a failed cast or null assertion, sets loading on and is
           // returned as an error page instead of being rethrown.
           listener.setLoading(true)
           e.printStackTrace()
           LoadResult.Error(e)
       }
   }


}
