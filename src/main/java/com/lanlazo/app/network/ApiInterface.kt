package com.lanlazo.app.network

import com.google.gson.JsonElement
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.forgotPassword.ForgotPasswordData
import com.lanlazo.app.network.models.login.LoginData
import com.lanlazo.app.network.models.login.VerifyUserData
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

/**
 * The configuration server's and the store's REST calls. Calls whose address the default data gives
 * take the full URL.
 */
interface ApiInterface {
    @GET
    suspend fun getDefaultData(@Url url: String): DefaultData

    /** An unknown email comes back with an empty user_login. */
    @POST("api/user/verify-email")
    suspend fun verifyUser(@Body body: HashMap<String, String>): VerifyUserData

    @POST("api/user/login")
    suspend fun login(@Body body: HashMap<String, String>): LoginData

    @POST("api/user/forgot-password")
    suspend fun forgotPassword(@Body body: HashMap<String, String>): ForgotPasswordData

    @GET
    suspend fun getUserAuthCookies(@Url url: String, @Header("Authorization") auth: String): JsonElement

    /** Reads the profile; the fields in params are saved first. */
    @POST
    suspend fun getUserProfile(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Body params: Map<String, @JvmSuppressWildcards Any?>
    ): UserProfileData

    @POST
    suspend fun changePassword(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Body params: HashMap<String, String>
    ): JsonElement
    @GET
    suspend fun getWooSettings(@Url url: String): SettingsData

    @GET
    suspend fun getAsyncDashboard(@Url url: String): JsonElement

    /** A page of products from [url] (the product list, or the signed-in user's wishlist). */
    @GET
    suspend fun getProducts(
        @Url url: String,
        @Header("Authorization") auth: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): List<Value>

    @GET("wp-json/wc/v3/products/{id}")
    suspend fun getProduct(@Path("id") id: Long): Value

    @GET("wp-json/wc/v3/products/{id}/variations?per_page=100")
    suspend fun getVariations(@Path("id") id: Long): List<Value>

    @GET("wp-json/wc/v3/products/categories?per_page=100")
    suspend fun getProductCategories(@Query("parent") parent: Int): List<Children>

    @GET("wp-json/wc/v3/products/reviews?per_page=100")
    suspend fun getProductReviews(@Query("product") productId: Long): List<SubmitReviewData>

    @POST("wp-json/wc/v3/products/reviews")
    suspend fun createProductReview(@Body review: HashMap<String, Any>): SubmitReviewData

    /** Adds a product to the signed-in user's wishlist; answers the wishlist ("ams_wishlist"). */
    @POST("api/user/wishlist")
    suspend fun addToWishList(@Header("Authorization") auth: String, @Body body: HashMap<String, Any>): UserProfileData

    @DELETE("api/user/wishlist/{id}")
    suspend fun removeFromWishList(@Header("Authorization") auth: String, @Path("id") productId: Long): UserProfileData

    @GET
    suspend fun getUserProfile(@Url url: String, @Header("Authorization") auth: String): UserProfileData
}
