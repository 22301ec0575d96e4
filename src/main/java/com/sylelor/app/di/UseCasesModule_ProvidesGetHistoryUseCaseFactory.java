/*
 * Supplies GetHistoryUseCase instances by passing a HistoryRepository from its provider to the
 * module's providesGetHistoryUseCase method. The constructor only stores references. get()
 * resolves the repository each time and delegates to the static method, which rejects null.
 */
package com.sylelor.app.di;

import com.sylelor.app.repository.HistoryRepository;
import com.sylelor.app.ui.history.domain.GetHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesGetHistoryUseCaseFactory implements Factory<GetHistoryUseCase> {
  private final UseCasesModule module;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public UseCasesModule_ProvidesGetHistoryUseCaseFactory(UseCasesModule module,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.module = module;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public GetHistoryUseCase get() {
    // A null provider passed to the constructor goes unnoticed until this lookup.
    return providesGetHistoryUseCase(module, historyRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesGetHistoryUseCaseFactory create(UseCasesModule module,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new UseCasesModule_ProvidesGetHistoryUseCaseFactory(module, historyRepositoryProvider);
  }

  public static GetHistoryUseCase providesGetHistoryUseCase(UseCasesModule instance,
      HistoryRepository historyRepository) {
    // A null from the module method is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesGetHistoryUseCase(historyRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
