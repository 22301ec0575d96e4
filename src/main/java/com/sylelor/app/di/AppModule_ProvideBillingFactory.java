/*
 * Supplies BillingManager to the graph by resolving the Application and SyleLorApi providers and
 * passing both to AppModule.provideBilling, rejecting a null result. get and the static
 * provideBilling share one path, so code that already holds plain instances can call
 * provideBilling directly and still get the same null check.
 */
package com.sylelor.app.di;

import android.app.Application;

import com.sylelor.app.api.SyleLorApi;
import com.sylelor.app.billing.BillingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a BillingManager from the Application and SyleLorApi each time get is called; this
 * factory does no caching itself.
 */
public final class AppModule_ProvideBillingFactory implements Factory<BillingManager> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  private final Provider<SyleLorApi> syleLorApiProvider;

  public AppModule_ProvideBillingFactory(AppModule module, Provider<Application> appProvider,
      Provider<SyleLorApi> syleLorApiProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.syleLorApiProvider = syleLorApiProvider;
  }

  @Override
  public BillingManager get() {
    // Java evaluates arguments left to right, so the Application is resolved before the
    // SyleLorApi. An exception from either provider propagates before AppModule.provideBilling
    // runs.
    return provideBilling(module, appProvider.get(), syleLorApiProvider.get());
  }

  public static AppModule_ProvideBillingFactory create(AppModule module,
      Provider<Application> appProvider, Provider<SyleLorApi> syleLorApiProvider) {
    return new AppModule_ProvideBillingFactory(module, appProvider, syleLorApiProvider);
  }

  public static BillingManager provideBilling(AppModule instance, Application app,
      SyleLorApi api) {
    // Preconditions.checkNotNull throws NullPointerException with this message if provideBilling
    // returns null, so callers never receive a null BillingManager.
    return Preconditions.checkNotNull(instance.provideBilling(app, api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
