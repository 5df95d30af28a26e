package com.lanlazo.app.network

import com.google.gson.JsonElement
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.forgotPassword.ForgotPasswordData
import com.lanlazo.app.network.models.login.LoginData
import com.lanlazo.app.network.models.login.VerifyUserData
import com.lanlazo.app.network.models.userProfile.UserProfileData
import retrofit2.http.Body
import com.lanlazo.app.network.models.settings.SettingsData
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import com.lanlazo.app.network.models.checkoutFields.CheckoutFieldData
import com.lanlazo.app.network.models.countries.CountryDataItem
import com.lanlazo.app.network.models.order.CreateOrderResponse
import com.lanlazo.app.network.models.shipping.ShippingMethodResponse
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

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

    @GET("wp-json/wc/v3/data/countries")
    suspend fun getCountries(): List<CountryDataItem>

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

    @GET("wp-json/wc/v3/orders/{id}")
    suspend fun getOrder(@Path("id") id: Long): JsonElement

    @PUT("wp-json/wc/v3/orders/{id}")
    suspend fun updateOrder(@Path("id") id: Long, @Body body: Map<String, @JvmSuppressWildcards Any?>): CreateOrderResponse

    /** A page of the signed-in customer's orders, newest first. */
    @GET("wp-json/wc/v3/orders")
    suspend fun getOrders(
        @Header("Authorization") auth: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): List<CreateOrderResponse>

    @POST("wp-json/wc/v3/orders/{id}/notes")
    suspend fun addOrderNote(@Path("id") id: Long, @Body body: Map<String, @JvmSuppressWildcards Any?>): JsonElement
}
