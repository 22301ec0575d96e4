package com.sylelor.app.api

import com.sylelor.app.data.model.ApiResponse
import com.sylelor.app.data.model.HistoryRequest
import com.sylelor.app.data.model.VerifyRequest
import com.sylelor.app.data.model.VerifyResponse
import io.reactivex.Completable
import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit endpoints for the app's server; paths are relative to the configured base URL except
 * getImage.
 */
interface SyleLorApi {

    /**
     * Fetch data from the server.
     */
    @GET("tts_android/default/call/json/get_data")
    fun getData(
        @Query("uid") uid: String,
        @Query("version") version: Int
    ): Flowable<Response<ApiResponse>>

    /**
     * Fetch an image from a URL.
     *
     * @param url The URL to fetch an image from.
     * @return The response.
     */
    @Streaming
    @GET
    fun getImage(
            @Url url: String
    ): Flowable<Response<ResponseBody>>

    /**
     * Verify the purchase
     */
    @GET("tts_android/default/call/json/verify")
    fun verify(
        @Query("name") name: String,
        @Query("id") id: String,
        @Query("token") token: String
    ): Flowable<Response<Boolean>>

    /**
     * Upload history
     */
    @POST("tts_android/history")
    fun uploadHistory(
        @Body request: HistoryRequest
    ): Completable

    /**
     * Verify the batch purchases
     */
    @POST("tts_android/default/call/json/verify_batch")
    fun verifyBatch(
        @Body request: VerifyRequest
    ): Flowable<Response<List<VerifyResponse>>>
}
