/*
 * Turns a Retrofit into SyleLorTtsApi through NetModule.providesSyleLorTtsApi, resolving the
 * Retrofit from retrofitProvider on every get and rejecting a null API.
 */
package com.sylelor.app.di;

import com.sylelor.app.api.SyleLorTtsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidesSyleLorTtsApiFactory implements Factory<SyleLorTtsApi> {
  private final NetModule module;

  /**
   * Any Retrofit binding can be supplied here, and this class does not check which configuration
   * it carries.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesSyleLorTtsApiFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SyleLorTtsApi get() {
    return providesSyleLorTtsApi(module, retrofitProvider.get());
  }

  public static NetModule_ProvidesSyleLorTtsApiFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesSyleLorTtsApiFactory(module, retrofitProvider);
  }

  public static SyleLorTtsApi providesSyleLorTtsApi(NetModule instance, Retrofit retrofit) {
    // The module result must be non-null, or NullPointerException is thrown with this message.
    return Preconditions.checkNotNull(instance.providesSyleLorTtsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
