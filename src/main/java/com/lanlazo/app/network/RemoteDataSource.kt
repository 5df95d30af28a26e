/*
 * Builds a Retrofit client for an API interface, with 30-second connect and read timeouts and Gson
 * parsing. It uses whichever base URL is selected at the time of the call.
 */
package com.lanlazo.app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RemoteDataSource {
    fun <Api> buildApi(api: Class<Api>): Api {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl((if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1).removeSuffix("/") + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(api)
    }
}
