/*
 * Supplies HistoryDao by asking dbProvider for a SyleLorDb and passing it to
 * AppModule.provideHistoryDao. Whether two DAOs share one database depends on how dbProvider is
 * scoped, not on this class.
 */
package com.sylelor.app.di;

import com.sylelor.engine.db.HistoryDao;
import com.sylelor.engine.db.SyleLorDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHistoryDaoFactory implements Factory<HistoryDao> {
  private final AppModule module;

  private final Provider<SyleLorDb> dbProvider;

  public AppModule_ProvideHistoryDaoFactory(AppModule module, Provider<SyleLorDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public HistoryDao get() {
    return provideHistoryDao(module, dbProvider.get());
  }

  public static AppModule_ProvideHistoryDaoFactory create(AppModule module,
      Provider<SyleLorDb> dbProvider) {
    return new AppModule_ProvideHistoryDaoFactory(module, dbProvider);
  }

  public static HistoryDao provideHistoryDao(AppModule instance, SyleLorDb db) {
    // A null DAO from the module fails here with NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.provideHistoryDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
