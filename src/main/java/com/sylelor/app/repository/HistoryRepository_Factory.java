/*
 * Builds HistoryRepository instances for Dagger from three providers: the history DAO, the voice
 * DAO and the preference storage. create() only wraps the providers, so nothing is resolved until
 * get() runs. get() asks each provider for a value in that order and passes the values to
 * newInstance, which calls the constructor directly.
 */
package com.sylelor.app.repository;

import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.engine.db.HistoryDao;
import com.sylelor.engine.db.VoiceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryRepository_Factory implements Factory<HistoryRepository> {
  private final Provider<HistoryDao> historyDaoProvider;

  private final Provider<VoiceDao> voiceDaoProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public HistoryRepository_Factory(Provider<HistoryDao> historyDaoProvider,
      Provider<VoiceDao> voiceDaoProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.historyDaoProvider = historyDaoProvider;
    this.voiceDaoProvider = voiceDaoProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public HistoryRepository get() {
    // Each call pulls fresh values from the providers, so whether instances are shared depends on
    // how those providers are scoped.
    return newInstance(historyDaoProvider.get(), voiceDaoProvider.get(), preferenceStorageProvider.get());
  }

  public static HistoryRepository_Factory create(Provider<HistoryDao> historyDaoProvider,
      Provider<VoiceDao> voiceDaoProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new HistoryRepository_Factory(historyDaoProvider, voiceDaoProvider, preferenceStorageProvider);
  }

  public static HistoryRepository newInstance(HistoryDao historyDao, VoiceDao voiceDao,
      PreferenceStorage preferenceStorage) {
    return new HistoryRepository(historyDao, voiceDao, preferenceStorage);
  }
}
