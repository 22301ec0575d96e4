/*
 * Supplies the Retrofit from NetModule.providesRetrofit, fed an OkHttpClient fetched on each get.
 * It mirrors the TTS Retrofit factory, and because both outputs share one type, the graph tells
 * them apart only by how each is bound, not by anything in this class.
 */
package com.sylelor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvidesRetrofitFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client provider runs before the module method, so an exception while building the client
    // stops get before any Retrofit is made.
    return providesRetrofit(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvidesRetrofitFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvidesRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit providesRetrofit(NetModule instance, OkHttpClient okHttpClient) {
    // A null Retrofit throws NullPointerException here.
    return Preconditions.checkNotNull(instance.providesRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
