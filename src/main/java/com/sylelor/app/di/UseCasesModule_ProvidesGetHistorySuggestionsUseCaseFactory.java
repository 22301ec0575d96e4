/*
 * Supplies GetHistorySuggestionsUseCase instances by handing a HistoryRepository from its provider
 * to the module's providesGetHistorySuggestionsUseCase method. The module and the provider are
 * fixed at construction. Each get() resolves the repository anew and routes through the static
 * method so that the null check applies.
 */
package com.sylelor.app.di;

import com.sylelor.app.repository.HistoryRepository;
import com.sylelor.app.ui.synthesize.domain.GetHistorySuggestionsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesGetHistorySuggestionsUseCaseFactory implements Factory<GetHistorySuggestionsUseCase> {
  private final UseCasesModule module;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public UseCasesModule_ProvidesGetHistorySuggestionsUseCaseFactory(UseCasesModule module,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.module = module;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public GetHistorySuggestionsUseCase get() {
    // The repository comes from the provider at call time, so the provider's own scoping decides
    // whether repeated calls see the same repository.
    return providesGetHistorySuggestionsUseCase(module, historyRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesGetHistorySuggestionsUseCaseFactory create(
      UseCasesModule module, Provider<HistoryRepository> historyRepositoryProvider) {
    return new UseCasesModule_ProvidesGetHistorySuggestionsUseCaseFactory(module, historyRepositoryProvider);
  }

  public static GetHistorySuggestionsUseCase providesGetHistorySuggestionsUseCase(
      UseCasesModule instance, HistoryRepository historyRepository) {
    // Throws a NullPointerException carrying this message if the module method returns null.
    return Preconditions.checkNotNull(instance.providesGetHistorySuggestionsUseCase(historyRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
