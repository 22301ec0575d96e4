/*
 * Builds DeleteAllHistoryUseCase objects for Dagger by resolving a HistoryRepository through the
 * held provider on every get call and passing it to newInstance.
 */
package com.sylelor.app.ui.history.domain;

import com.sylelor.app.repository.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAllHistoryUseCase_Factory implements Factory<DeleteAllHistoryUseCase> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public DeleteAllHistoryUseCase_Factory(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public DeleteAllHistoryUseCase get() {
    return newInstance(historyRepositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the provider without resolving it; the repository is
   * fetched later, each time get runs.
   */
  public static DeleteAllHistoryUseCase_Factory create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new DeleteAllHistoryUseCase_Factory(historyRepositoryProvider);
  }

  public static DeleteAllHistoryUseCase newInstance(HistoryRepository historyRepository) {
    return new DeleteAllHistoryUseCase(historyRepository);
  }
}
