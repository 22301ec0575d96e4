/*
 * Supplies AnalyticsHelper built from the Application and the PreferenceStorage, both resolved
 * through providers each time get runs. The static providesAnalyticsHelper holds the actual call
 * to AppModule and its null check, while get only feeds it fresh dependencies, so either entry
 * point applies the same check.
 */
package com.sylelor.app.di;

import android.app.Application;

import com.sylelor.app.analytics.AnalyticsHelper;
import com.sylelor.app.data.prefs.PreferenceStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  /**
   * PreferenceStorage is taken as a provider rather than an instance, so it is fetched only when
   * get is called, not when the factory is built.
   */
  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public AppModule_ProvidesAnalyticsHelperFactory(AppModule module,
      Provider<Application> appProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public AnalyticsHelper get() {
    // The Application is resolved before PreferenceStorage, following Java's left-to-right
    // argument order.
    return providesAnalyticsHelper(module, appProvider.get(), preferenceStorageProvider.get());
  }

  public static AppModule_ProvidesAnalyticsHelperFactory create(AppModule module,
      Provider<Application> appProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    return new AppModule_ProvidesAnalyticsHelperFactory(module, appProvider, preferenceStorageProvider);
  }

  public static AnalyticsHelper providesAnalyticsHelper(AppModule instance, Application app,
      PreferenceStorage preferenceStorage) {
    // A null helper from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(instance.providesAnalyticsHelper(app, preferenceStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
