/*
 * Hands out a BaseApi for the main API base URL. Its requests carry the stored access token as a
 * Bearer header, log full bodies and wait up to 60 seconds to connect, read or write. A 401 reply
 * opens the login screen but is still returned to the caller. The Retrofit instance is cached
 * after the first call, so later calls reuse the first base URL and client.
 */
package com.valtavio.camscanner.controller

import com.valtavio.camscanner.activity.LoginActivity
import com.valtavio.camscanner.network.BaseApi
import com.valtavio.camscanner.sharedpref.AppController
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiController {
    private var retrofit: Retrofit? = null


    /**
     * This Prvide the object of Api
     */
    fun provideApi(): BaseApi {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
        // This is added before the token interceptor, so the logged request does not show the
        // Authorization header.
        builder.addInterceptor(interceptor)
        val client = builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var request = chain.request()
                if (SharedPreferencesHelper.getAccessToken() != null) {
                    request = request.newBuilder()
                            .addHeader("Authorization", "Bearer " + SharedPreferencesHelper.getAccessToken())
                            .build()
                }
                val response = chain.proceed(request)
                // The response is not retried or replaced here, so the caller still gets the 401
                // after the login screen is requested.
                if (response.code == 401) {
                    LoginActivity.callLoginActivity(AppController.appController)

                }
                return response
            }


        }).cache(null).build()
        if (retrofit == null) {
            // Retrofit uses the first converter that accepts a type, so strings and primitives go
            // through the scalars converter and other types go through Gson.
            retrofit = Retrofit.Builder()
                    .baseUrl(SharedPreferencesHelper.getApiBaseUrl()).client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build()
        }
        return retrofit!!.create(BaseApi::class.java)
    }
}
