/*
 * Supplies DeleteHistoryUseCase instances from a HistoryRepository resolved through its provider,
 * leaving construction to the module's providesDeleteHistoryUseCase method. The factory only
 * stores its module and its provider, and all the work happens when get() is called.
 */
package com.sylelor.app.di;

import com.sylelor.app.repository.HistoryRepository;
import com.sylelor.app.ui.history.domain.DeleteHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesDeleteHistoryUseCaseFactory implements Factory<DeleteHistoryUseCase> {
  private final UseCasesModule module;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public UseCasesModule_ProvidesDeleteHistoryUseCaseFactory(UseCasesModule module,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.module = module;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public DeleteHistoryUseCase get() {
    // The repository is fetched at call time, so the provider decides whether the same repository
    // instance is shared across calls.
    return providesDeleteHistoryUseCase(module, historyRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesDeleteHistoryUseCaseFactory create(
      UseCasesModule module, Provider<HistoryRepository> historyRepositoryProvider) {
    return new UseCasesModule_ProvidesDeleteHistoryUseCaseFactory(module, historyRepositoryProvider);
  }

  public static DeleteHistoryUseCase providesDeleteHistoryUseCase(UseCasesModule instance,
      HistoryRepository historyRepository) {
    // A null result from the module method ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesDeleteHistoryUseCase(historyRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
