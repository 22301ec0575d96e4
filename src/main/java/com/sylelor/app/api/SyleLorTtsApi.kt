package com.sylelor.app.api

import com.sylelor.app.data.model.TtsServerResponse
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Speech synthesis calls against a separate server from SyleLorApi.
 */
interface SyleLorTtsApi {

    /**
     * Fetch data from speech tech server.
     */
    @GET("synth")
    fun synthesize(
        @Query("text") text: String,
        @Query("engine") engine: String,
        @Query("return_json") json: Boolean
    ): Flowable<Response<TtsServerResponse>>
}
