/*
 * Declares the Retrofit suspend calls the app makes, from configuration and login to products,
 * cart checks, shipping and orders. Relative paths resolve against the base URL chosen in
 * RemoteDataSource, while @Url parameters replace that base entirely. A non-2xx answer makes a
 * suspend call throw HttpException instead of returning. Map bodies go through Gson, which by
 * default drops entries whose value is null.
 */
package com.lanlazo.app.network

import com.google.gson.JsonElement
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.blogCategories.BlogCategories
import com.lanlazo.app.network.models.cart.CouponModel
import com.lanlazo.app.network.models.cart.RedeemRewardsResponse
import com.lanlazo.app.network.models.cart.VerifyCartItemsResponse
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.forgotPassword.ForgotPasswordData
import com.lanlazo.app.network.models.login.LoginData
import com.lanlazo.app.network.models.login.VerifyUserData
import com.lanlazo.app.network.models.pagesData.PagesData
import com.lanlazo.app.network.models.pagesData.PagesDataItem
import com.lanlazo.app.network.models.postDetailResponse.PostDetailResponse
import com.lanlazo.app.network.models.productCategory.Children
import com.lanlazo.app.network.models.settings.SettingsData
import com.lanlazo.app.network.models.submitReview.SubmitReviewData
import com.lanlazo.app.network.models.userProfile.UserProfileData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import com.lanlazo.app.network.models.checkoutFields.CheckoutFieldData
import com.lanlazo.app.network.models.countries.CountryDataItem
import com.lanlazo.app.network.models.order.CreateOrderResponse
import com.lanlazo.app.network.models.shipping.ShippingMethodResponse
import retrofit2.http.PUT

/**
 * The configuration server's and the store's REST calls. Calls whose address the default data gives
 * take the full URL.
 */
interface ApiInterface {
    /**
     * The caller passes the complete address; the base URL plays no part.
     */
    @GET
    suspend fun getDefaultData(@Url url: String): DefaultData

    /** An unknown email comes back with an empty user_login. */
    @POST("api/user/verify-email")
    suspend fun verifyUser(@Body body: HashMap<String, String>): VerifyUserData

    /**
     * A fixed relative path, so it goes to the base URL that was picked when the API was built.
     */
    @POST("api/user/login")
    suspend fun login(@Body body: HashMap<String, String>): LoginData

    @POST("api/user/forgot-password")
    suspend fun forgotPassword(@Body body: HashMap<String, String>): ForgotPasswordData

    /**
     * The answer stays an untyped JsonElement; the caller picks out what it needs.
     */
    @GET
    suspend fun getUserAuthCookies(@Url url: String, @Header("Authorization") auth: String): JsonElement

    /** Reads the profile; the fields in params are saved first. */
    @POST
    suspend fun getUserProfile(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Body params: Map<String, @JvmSuppressWildcards Any?>
    ): UserProfileData

    /**
     * Posts params to the full url with the caller's Authorization value; the answer is left
     * untyped.
     */
    @POST
    suspend fun changePassword(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Body params: HashMap<String, String>
    ): JsonElement
    /**
     * Settings come from a full URL and parse straight into SettingsData.
     */
    @GET
    suspend fun getWooSettings(@Url url: String): SettingsData

    /**
     * The caller must parse the untyped JsonElement itself.
     */
    @GET
    suspend fun getAsyncDashboard(@Url url: String): JsonElement

    /**
     * per_page caps how many categories one call returns.
     */
    @GET("wp-json/wp/v2/categories")
    suspend fun getBlogCategories(@Query("per_page") perPage: Int): BlogCategories

    /** Blog posts by page, per_page, categories or include (ids). */
    @GET("wp-json/wp/v2/posts")
    suspend fun getPosts(@QueryMap query: Map<String, String>): ArrayList<Value>

    /** One post, as a list of one. */
    @GET("wp-json/wp/v2/posts")
    suspend fun getPostDetail(@Query("include") id: String): PostDetailResponse

    /** The wish-listed product ids, as {"ams_wishlist": [...]}. */
    @GET("api/user/wishlist")
    suspend fun getWishList(@Header("Authorization") auth: String): UserProfileData

    /** Bookmarks the post {"post_id"}; the answer holds all bookmarked ids as {"ams_bookmarks": [...]}. */
    @POST("api/user/bookmarks")
    suspend fun addBookmark(@Header("Authorization") auth: String, @Body body: HashMap<String, Long>): UserProfileData

    /**
     * The post id travels in the path, not in a body.
     */
    @DELETE("api/user/bookmarks/{id}")
    suspend fun removeBookmark(@Header("Authorization") auth: String, @Path("id") id: Long): UserProfileData

    /** The site's pages; "page", "per_page", "orderby" and "order" as WordPress takes them. */
    @GET("wp-json/wp/v2/pages")
    suspend fun getPages(@QueryMap query: Map<String, String>): PagesData

    /**
     * The id is a String here and is placed into the path as given.
     */
    @GET("wp-json/wp/v2/pages/{id}")
    suspend fun getPage(@Path("id") id: String): PagesDataItem

    /** A page of products from [url] (the product list, or the signed-in user's wishlist). */
    @GET
    suspend fun getProducts(
        @Url url: String,
        @Header("Authorization") auth: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): List<Value>

    /**
     * Product ids are Longs, matching Value.id.
     */
    @GET("wp-json/wc/v3/products/{id}")
    suspend fun getProduct(@Path("id") id: Long): Value

    /**
     * The per_page=100 query sits in the path, so one call fetches a single page of up to 100
     * variations.
     */
    @GET("wp-json/wc/v3/products/{id}/variations?per_page=100")
    suspend fun getVariations(@Path("id") id: Long): List<Value>

    /**
     * Also fixed at 100 per page; parent 0 asks WooCommerce for the top-level categories.
     */
    @GET("wp-json/wc/v3/products/categories?per_page=100")
    suspend fun getProductCategories(@Query("parent") parent: Int): List<Children>

    /**
     * Fetches reviews of one product, filtered by the product query parameter, up to 100.
     */
    @GET("wp-json/wc/v3/products/reviews?per_page=100")
    suspend fun getProductReviews(@Query("product") productId: Long): List<SubmitReviewData>

    /**
     * The body map is serialized as the review's JSON fields.
     */
    @POST("wp-json/wc/v3/products/reviews")
    suspend fun createProductReview(@Body review: HashMap<String, Any>): SubmitReviewData

    /** Adds a product to the signed-in user's wishlist; answers the wishlist ("ams_wishlist"). */
    @POST("api/user/wishlist")
    suspend fun addToWishList(@Header("Authorization") auth: String, @Body body: HashMap<String, Any>): UserProfileData

    /**
     * Removes by product id in the path; the answer is read as UserProfileData.
     */
    @DELETE("api/user/wishlist/{id}")
    suspend fun removeFromWishList(@Header("Authorization") auth: String, @Path("id") productId: Long): UserProfileData

    /** The stock of each posted cart line ("line_items": product_id, quantity). */
    @POST("api/cart/verify")
    suspend fun verifyCartItems(@Body body: HashMap<String, Any>): VerifyCartItemsResponse

    /** The posted coupon codes ("coupon_lines") checked against the posted cart lines; an unknown code fails. */
    @POST("api/cart/coupons")
    suspend fun validateCoupons(@Body body: HashMap<String, Any>): CouponModel

    /** Redeems the signed-in user's reward points on a cart of the posted "subtotal". */
    @POST("api/user/rewards")
    suspend fun redeemRewards(@Header("Authorization") auth: String, @Body body: HashMap<String, Any>): RedeemRewardsResponse

    /**
     * Takes no parameters; the whole list arrives in one response.
     */
    @GET("wp-json/wc/v3/data/countries")
    suspend fun getCountries(): List<CountryDataItem>

    /**
     * Parsed into CheckoutFieldData, the same type ApiData caches under checkout_fields.
     */
    @GET("api/checkout/fields")
    suspend fun getCheckoutFields(): CheckoutFieldData

    /** The methods that ship the posted lines to body's "country". */
    @POST("api/shipping/methods")
    suspend fun getShippingMethods(@Body body: Map<String, @JvmSuppressWildcards Any?>): List<ShippingMethodResponse>

    @POST("wp-json/wc/v3/orders")
    suspend fun createOrder(
        @Header("Authorization") auth: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): CreateOrderResponse

    /**
     * The order comes back untyped, unlike createOrder's CreateOrderResponse.
     */
    @GET("wp-json/wc/v3/orders/{id}")
    suspend fun getOrder(@Path("id") id: Long): JsonElement

    /**
     * Answers the updated order in the same shape that createOrder returns.
     */
    @PUT("wp-json/wc/v3/orders/{id}")
    suspend fun updateOrder(@Path("id") id: Long, @Body body: Map<String, @JvmSuppressWildcards Any?>): CreateOrderResponse

    /** A page of the signed-in customer's orders, newest first. */
    @GET("wp-json/wc/v3/orders")
    suspend fun getOrders(
        @Header("Authorization") auth: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): List<CreateOrderResponse>

    /**
     * Posts a note to the order given by id; the reply stays untyped.
     */
    @POST("wp-json/wc/v3/orders/{id}/notes")
    suspend fun addOrderNote(@Path("id") id: Long, @Body body: Map<String, @JvmSuppressWildcards Any?>): JsonElement
}
