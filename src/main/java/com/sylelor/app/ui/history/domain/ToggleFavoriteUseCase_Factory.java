/*
 * Builds ToggleFavoriteUseCase objects for Dagger; each get fetches a HistoryRepository from the
 * provider and wraps it in a fresh use case via newInstance.
 */
package com.sylelor.app.ui.history.domain;

import com.sylelor.app.repository.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToggleFavoriteUseCase_Factory implements Factory<ToggleFavoriteUseCase> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public ToggleFavoriteUseCase_Factory(Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public ToggleFavoriteUseCase get() {
    return newInstance(historyRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor; the provider is kept unresolved, so repository lookup
   * is deferred until get.
   */
  public static ToggleFavoriteUseCase_Factory create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new ToggleFavoriteUseCase_Factory(historyRepositoryProvider);
  }

  public static ToggleFavoriteUseCase newInstance(HistoryRepository historyRepository) {
    return new ToggleFavoriteUseCase(historyRepository);
  }
}
