/*
 * Supplies SyleLorDb by resolving the Application provider on each get and handing it to
 * AppModule.provideDb. A null database is turned into a NullPointerException rather than returned.
 */
package com.sylelor.app.di;

import android.app.Application;

import com.sylelor.engine.db.SyleLorDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDbFactory implements Factory<SyleLorDb> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideDbFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SyleLorDb get() {
    return provideDb(module, appProvider.get());
  }

  public static AppModule_ProvideDbFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideDbFactory(module, appProvider);
  }

  public static SyleLorDb provideDb(AppModule instance, Application app) {
    // The static form lets code that already holds an Application build the database without a
    // Provider, with the same null check.
    return Preconditions.checkNotNull(instance.provideDb(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
