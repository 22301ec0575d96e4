/*
 * Configures OkHttp clients and Retrofit instances for the app server and the TTS server, and
 * creates the two API interfaces from them. None of the providers is scoped, so each injection
 * builds a new object.
 */
package com.sylelor.app.di

import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import com.sylelor.app.Constants
import com.sylelor.app.api.SyleLorApi
import com.sylelor.app.api.SyleLorTtsApi
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * HTTP clients and the Retrofit APIs of the app's server and of the TTS server.
 */
@Module
class NetModule {

    /**
     * The TTS server's client, answering its digest challenge with the TTS credentials.
     */
    @Provides
    fun provideOkHttpDigestClient(): OkHttpClient = OkHttpClient.Builder()
        .authenticator(DigestAuthenticator(Credentials(Constants.TTS_SERVER_API_USERNAME, Constants.TTS_SERVER_API_PASSWORD)))
        .build()

    @Provides
    fun providesOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    @Provides
    fun providesRetrofit(okHttpClient: OkHttpClient): Retrofit = retrofit(Constants.SERVER_API_BASE_URL, okHttpClient)

    /**
     * create returns a proxy that turns each annotated interface method into an HTTP call relative
     * to the base URL.
     */
    @Provides
    fun providesSyleLorApi(retrofit: Retrofit): SyleLorApi = retrofit.create(SyleLorApi::class.java)

    @Provides
    fun provideTtsRetrofit(okHttpClient: OkHttpClient): Retrofit = retrofit(Constants.TTS_SERVER_API_URL, okHttpClient)

    @Provides
    fun providesSyleLorTtsApi(retrofit: Retrofit): SyleLorTtsApi = retrofit.create(SyleLorTtsApi::class.java)

    /**
     * Responses are converted with Gson, and calls may return RxJava 2 types. Retrofit rejects a
     * base URL whose path does not end in '/'.
     */
    private fun retrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
