package com.lanlazo.app.network

import com.google.gson.JsonElement
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.settings.SettingsData
import retrofit2.http.GET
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
}
