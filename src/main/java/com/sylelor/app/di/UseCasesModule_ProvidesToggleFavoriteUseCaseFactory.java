/*
 * Supplies ToggleFavoriteUseCase by passing a HistoryRepository from its provider to
 * UseCasesModule.providesToggleFavoriteUseCase; the static helper adds a null check, and create()
 * is a static shortcut for the constructor.
 */
package com.sylelor.app.di;

import com.sylelor.app.repository.HistoryRepository;
import com.sylelor.app.ui.history.domain.ToggleFavoriteUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesToggleFavoriteUseCaseFactory implements Factory<ToggleFavoriteUseCase> {
  private final UseCasesModule module;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public UseCasesModule_ProvidesToggleFavoriteUseCaseFactory(UseCasesModule module,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.module = module;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public ToggleFavoriteUseCase get() {
    // Each request makes a fresh module call; the repository is looked up only now, never at
    // construction.
    return providesToggleFavoriteUseCase(module, historyRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesToggleFavoriteUseCaseFactory create(UseCasesModule module,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new UseCasesModule_ProvidesToggleFavoriteUseCaseFactory(module, historyRepositoryProvider);
  }

  public static ToggleFavoriteUseCase providesToggleFavoriteUseCase(UseCasesModule instance,
      HistoryRepository historyRepository) {
    // A null result throws NullPointerException here rather than surfacing later where the use
    // case is used.
    return Preconditions.checkNotNull(instance.providesToggleFavoriteUseCase(historyRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
