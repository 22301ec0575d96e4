/*
 * Produces GetHistoryUseCase objects for Dagger, resolving one HistoryRepository from the provider
 * per get call and constructing the use case through newInstance.
 */
package com.sylelor.app.ui.history.domain;

import com.sylelor.app.repository.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHistoryUseCase_Factory implements Factory<GetHistoryUseCase> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public GetHistoryUseCase_Factory(Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public GetHistoryUseCase get() {
    // Nothing is cached here: two get calls yield two distinct use cases, even if the provider
    // returns the same repository both times.
    return newInstance(historyRepositoryProvider.get());
  }

  public static GetHistoryUseCase_Factory create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new GetHistoryUseCase_Factory(historyRepositoryProvider);
  }

  public static GetHistoryUseCase newInstance(HistoryRepository historyRepository) {
    return new GetHistoryUseCase(historyRepository);
  }
}
