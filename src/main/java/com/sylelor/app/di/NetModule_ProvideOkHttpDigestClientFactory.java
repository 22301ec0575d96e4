/*
 * Supplies an OkHttpClient from NetModule.provideOkHttpDigestClient. That method takes no
 * arguments, so the factory holds only the module and has no providers to resolve.
 */
package com.sylelor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideOkHttpDigestClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  public NetModule_ProvideOkHttpDigestClientFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpDigestClient(module);
  }

  public static NetModule_ProvideOkHttpDigestClientFactory create(NetModule module) {
    return new NetModule_ProvideOkHttpDigestClientFactory(module);
  }

  public static OkHttpClient provideOkHttpDigestClient(NetModule instance) {
    // A null client is rejected with NullPointerException. Otherwise each get returns whatever the
    // module builds on that call.
    return Preconditions.checkNotNull(instance.provideOkHttpDigestClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
