/*
 * Turns a Retrofit into the SyleLorApi that the billing factory consumes, by calling
 * NetModule.providesSyleLorApi and checking the result for null.
 */
package com.sylelor.app.di;

import com.sylelor.app.api.SyleLorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the SyleLorApi from the Retrofit that retrofitProvider supplies, once per get call.
 */
public final class NetModule_ProvidesSyleLorApiFactory implements Factory<SyleLorApi> {
  private final NetModule module;

  /**
   * The Retrofit comes through a provider, so which Retrofit backs the API is decided by the
   * binding passed to create, not here.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesSyleLorApiFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SyleLorApi get() {
    return providesSyleLorApi(module, retrofitProvider.get());
  }

  public static NetModule_ProvidesSyleLorApiFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesSyleLorApiFactory(module, retrofitProvider);
  }

  public static SyleLorApi providesSyleLorApi(NetModule instance, Retrofit retrofit) {
    // Throws NullPointerException with this message when providesSyleLorApi returns null, so a
    // null API never leaves this factory.
    return Preconditions.checkNotNull(instance.providesSyleLorApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
