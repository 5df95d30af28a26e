package com.lanlazo.app.network

import com.google.gson.JsonElement
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.blogCategories.BlogCategories
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.postDetailResponse.PostDetailResponse
import com.lanlazo.app.network.models.settings.SettingsData
import com.lanlazo.app.network.models.userProfile.UserProfileData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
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

    @GET
    suspend fun getWooSettings(@Url url: String): SettingsData

    @GET
    suspend fun getAsyncDashboard(@Url url: String): JsonElement

    @GET("wp-json/wp/v2/categories")
    suspend fun getBlogCategories(@Query("per_page") perPage: Int): BlogCategories

    /** Blog posts by page, per_page, categories or include (ids). */
    @GET("wp-json/wp/v2/posts")
    suspend fun getPosts(@QueryMap query: Map<String, String>): ArrayList<Value>

    /** One post, as a list of one. */
    @GET("wp-json/wp/v2/posts")
    suspend fun getPostDetail(@Query("include") id: String): PostDetailResponse

    /** The user's profile, after saving the fields in params. */
    @POST
    suspend fun getUserProfile(
        @Url url: String,
        @Header("Authorization") token: String,
        @Body params: Map<String, @JvmSuppressWildcards Any?>
    ): UserProfileData

    /** The ids of the wish-listed products. */
    @GET("wp-json/wc/v3/wishlist")
    suspend fun getWishList(@Header("Authorization") token: String): ArrayList<String>
}
