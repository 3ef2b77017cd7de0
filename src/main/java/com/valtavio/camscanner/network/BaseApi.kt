/*
 * Declares the Retrofit calls to the backend: JSON string posts for sync records and login, an
 * authorization lookup by file name, and a raw body upload. Each returns a Call that the caller
 * must execute or enqueue.
 */
package com.valtavio.camscanner.network

import com.valtavio.camscanner.model.AWSS3AuthModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface BaseApi {


    @Headers("Content-Type: application/json")
    @POST("api/file-sync/")
    fun postSyncedFolder(@Body body: String): Call<String>

    @Headers("Content-Type: application/json")
    @GET("api/media-auth/")
    fun getFileSyncAuthForAws(@Query("filename") filename: String ):Call<AWSS3AuthModel>


    @Headers("Content-Type: application/json")
    @POST("api/convert-token/")
    fun doGoogleLogin(@Body body: String): Call<String>

    @Headers("enctype: multipart/form-data")
    @POST
    fun uploadVideoFileToAwsS3(@Body key:RequestBody,@Url url: String): Call<String>
}
