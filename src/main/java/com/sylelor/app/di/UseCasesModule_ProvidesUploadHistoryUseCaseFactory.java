/*
 * Builds UploadHistoryUseCase on request by resolving three providers and passing their values to
 * UseCasesModule.providesUploadHistoryUseCase. Construction through the constructor or create()
 * only stores the providers, so none of the three dependencies, the API client included, is
 * obtained until get() runs. The static helper can be called directly with ready values and
 * applies the same null check.
 */
package com.sylelor.app.di;

import com.sylelor.app.api.SyleLorApi;
import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.repository.HistoryRepository;
import com.sylelor.app.ui.preference.domain.UploadHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for UploadHistoryUseCase, built from history repository, preference storage and the
 * SyleLorApi client.
 */
public final class UseCasesModule_ProvidesUploadHistoryUseCaseFactory implements Factory<UploadHistoryUseCase> {
  private final UseCasesModule module;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  /**
   * Queried last in get(), so the client is obtained only after the history repository and
   * preference storage providers have returned.
   */
  private final Provider<SyleLorApi> syleLorApiProvider;

  public UseCasesModule_ProvidesUploadHistoryUseCaseFactory(UseCasesModule module,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<SyleLorApi> syleLorApiProvider) {
    this.module = module;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.syleLorApiProvider = syleLorApiProvider;
  }

  @Override
  public UploadHistoryUseCase get() {
    return providesUploadHistoryUseCase(module, historyRepositoryProvider.get(), preferenceStorageProvider.get(), syleLorApiProvider.get());
  }

  public static UseCasesModule_ProvidesUploadHistoryUseCaseFactory create(UseCasesModule module,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<SyleLorApi> syleLorApiProvider) {
    return new UseCasesModule_ProvidesUploadHistoryUseCaseFactory(module, historyRepositoryProvider, preferenceStorageProvider, syleLorApiProvider);
  }

  public static UploadHistoryUseCase providesUploadHistoryUseCase(UseCasesModule instance,
      HistoryRepository historyRepository, PreferenceStorage preferenceStorage,
      SyleLorApi syleLorApi) {
    // NullPointerException with this message if the module method returns null, so get() never
    // hands null to a dependent.
    return Preconditions.checkNotNull(instance.providesUploadHistoryUseCase(historyRepository, preferenceStorage, syleLorApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
