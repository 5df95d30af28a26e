package com.lanlazo.app.network

import com.google.gson.JsonElement
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.pagesData.PagesData
import com.lanlazo.app.network.models.pagesData.PagesDataItem
import com.lanlazo.app.network.models.settings.SettingsData
import retrofit2.http.GET
import retrofit2.http.Path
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

    /** The site's pages; "page", "per_page", "orderby" and "order" as WordPress takes them. */
    @GET("wp-json/wp/v2/pages")
    suspend fun getPages(@QueryMap query: Map<String, String>): PagesData

    @GET("wp-json/wp/v2/pages/{id}")
    suspend fun getPage(@Path("id") id: String): PagesDataItem
}
