/*
 * Supplies the Retrofit made by NetModule.provideTtsRetrofit, resolving an OkHttpClient from
 * okHttpClientProvider on each get and passing it in. Two factories in this package produce
 * OkHttpClient, so which client arrives depends on the provider given to create.
 */
package com.sylelor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideTtsRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideTtsRetrofitFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideTtsRetrofit(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvideTtsRetrofitFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideTtsRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideTtsRetrofit(NetModule instance, OkHttpClient okHttpClient) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideTtsRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
