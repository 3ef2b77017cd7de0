/*
 * Hands out a BaseApi built by Retrofit on the AWS base URL stored in SharedPreferencesHelper.
 * Requests get basic logging and no HTTP cache.
 */
package com.valtavio.camscanner.controller

import com.valtavio.camscanner.network.BaseApi
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object AWSApiController {
    private var retrofit: Retrofit? = null


    /**
     * This Prvide the object of Api
     */
    fun provideApi(): BaseApi {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(interceptor)
        val client = builder.cache(null).build()
        // The Retrofit instance is built once and then reused, so the base URL and the client come
        // from the first call only. Clients built on later calls are not used.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                    .baseUrl(SharedPreferencesHelper.getAwsBaseUrl()).client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build()
        }
        return retrofit!!.create(BaseApi::class.java)
    }
}
