/*
 * Supplies PreferenceStorage by resolving the Application and passing it to
 * AppModule.providesPreferenceStorage. The analytics helper factory and both use case factories in
 * this package take a Provider<PreferenceStorage>, which this class can fill.
 */
package com.sylelor.app.di;

import android.app.Application;

import com.sylelor.app.data.prefs.PreferenceStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesPreferenceStorageFactory implements Factory<PreferenceStorage> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvidesPreferenceStorageFactory(AppModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public PreferenceStorage get() {
    return providesPreferenceStorage(module, appProvider.get());
  }

  public static AppModule_ProvidesPreferenceStorageFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvidesPreferenceStorageFactory(module, appProvider);
  }

  public static PreferenceStorage providesPreferenceStorage(AppModule instance, Application app) {
    // The null check here means those consumers never receive a null storage object, because a
    // null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.providesPreferenceStorage(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
