/*
 * Supplies VoiceDao through the same path as the history DAO: resolve SyleLorDb from dbProvider,
 * hand it to AppModule.provideVoiceDao, then check the result for null.
 */
package com.sylelor.app.di;

import com.sylelor.engine.db.SyleLorDb;
import com.sylelor.engine.db.VoiceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideVoiceDaoFactory implements Factory<VoiceDao> {
  private final AppModule module;

  private final Provider<SyleLorDb> dbProvider;

  public AppModule_ProvideVoiceDaoFactory(AppModule module, Provider<SyleLorDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public VoiceDao get() {
    // Each get pulls the database again, since this factory keeps no reference to an earlier
    // SyleLorDb or VoiceDao.
    return provideVoiceDao(module, dbProvider.get());
  }

  public static AppModule_ProvideVoiceDaoFactory create(AppModule module,
      Provider<SyleLorDb> dbProvider) {
    return new AppModule_ProvideVoiceDaoFactory(module, dbProvider);
  }

  public static VoiceDao provideVoiceDao(AppModule instance, SyleLorDb db) {
    // Throws NullPointerException with this message when provideVoiceDao returns null.
    return Preconditions.checkNotNull(instance.provideVoiceDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
