/*
 * Supplies BillingManager instances to Dagger. Each get() call pulls a fresh Context and
 * SyleLorApi from the two stored providers and passes them to newInstance, which calls the
 * constructor directly.
 */
package com.sylelor.app.billing;

import android.content.Context;

import com.sylelor.app.api.SyleLorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingManager_Factory implements Factory<BillingManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SyleLorApi> syleLorApiProvider;

  public BillingManager_Factory(Provider<Context> contextProvider,
      Provider<SyleLorApi> syleLorApiProvider) {
    this.contextProvider = contextProvider;
    this.syleLorApiProvider = syleLorApiProvider;
  }

  @Override
  public BillingManager get() {
    return newInstance(contextProvider.get(), syleLorApiProvider.get());
  }

  public static BillingManager_Factory create(Provider<Context> contextProvider,
      Provider<SyleLorApi> syleLorApiProvider) {
    return new BillingManager_Factory(contextProvider, syleLorApiProvider);
  }

  /**
   * Builds a BillingManager from dependencies that are already resolved. Callers holding both
   * values can use it without going through any provider.
   */
  public static BillingManager newInstance(Context context, SyleLorApi syleLorApi) {
    return new BillingManager(context, syleLorApi);
  }
}
