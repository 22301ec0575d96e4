/*
 * Supplies an OkHttpClient from NetModule.providesOkHttpClient. Like the digest client factory it
 * needs no dependencies, and the two differ only in which module method they call.
 */
package com.sylelor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  public NetModule_ProvidesOkHttpClientFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return providesOkHttpClient(module);
  }

  public static NetModule_ProvidesOkHttpClientFactory create(NetModule module) {
    return new NetModule_ProvidesOkHttpClientFactory(module);
  }

  public static OkHttpClient providesOkHttpClient(NetModule instance) {
    // Rejects a null client with NullPointerException instead of handing it on.
    return Preconditions.checkNotNull(instance.providesOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
