package com.lanlazo.app.network

import com.lanlazo.app.network.models.defaultData.DefaultData
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The configuration server's and the store's REST calls. Calls whose address the default data gives
 * take the full URL.
 */
interface ApiInterface {
    @GET
    suspend fun getDefaultData(@Url url: String): DefaultData
}
