/*
 * Creates DeleteHistoryUseCase objects on demand: get asks the repository provider for a
 * HistoryRepository and passes it to newInstance, which calls the constructor directly.
 */
package com.sylelor.app.ui.history.domain;

import com.sylelor.app.repository.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteHistoryUseCase_Factory implements Factory<DeleteHistoryUseCase> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public DeleteHistoryUseCase_Factory(Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public DeleteHistoryUseCase get() {
    return newInstance(historyRepositoryProvider.get());
  }

  public static DeleteHistoryUseCase_Factory create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new DeleteHistoryUseCase_Factory(historyRepositoryProvider);
  }

  /**
   * Usable without a factory instance, for example when a caller already holds a repository and
   * wants a use case without going through a provider.
   */
  public static DeleteHistoryUseCase newInstance(HistoryRepository historyRepository) {
    return new DeleteHistoryUseCase(historyRepository);
  }
}
