/*
 * Supplies DeleteAllHistoryUseCase instances by handing a HistoryRepository from its provider to
 * the module's providesDeleteAllHistoryUseCase method. The module reference and the provider are
 * fixed at construction, and every get() resolves the repository again before delegating.
 */
package com.sylelor.app.di;

import com.sylelor.app.repository.HistoryRepository;
import com.sylelor.app.ui.history.domain.DeleteAllHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesDeleteAllHistoryUseCaseFactory implements Factory<DeleteAllHistoryUseCase> {
  private final UseCasesModule module;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public UseCasesModule_ProvidesDeleteAllHistoryUseCaseFactory(UseCasesModule module,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.module = module;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public DeleteAllHistoryUseCase get() {
    // Routing through the static method keeps the null check in one place, both for this path and
    // for direct callers.
    return providesDeleteAllHistoryUseCase(module, historyRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesDeleteAllHistoryUseCaseFactory create(
      UseCasesModule module, Provider<HistoryRepository> historyRepositoryProvider) {
    return new UseCasesModule_ProvidesDeleteAllHistoryUseCaseFactory(module, historyRepositoryProvider);
  }

  public static DeleteAllHistoryUseCase providesDeleteAllHistoryUseCase(UseCasesModule instance,
      HistoryRepository historyRepository) {
    // Throws a NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.providesDeleteAllHistoryUseCase(historyRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
