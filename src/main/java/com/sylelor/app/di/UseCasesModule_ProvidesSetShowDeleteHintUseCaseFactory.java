/*
 * Supplies SetShowDeleteHintPrefenceUseCase by giving a PreferenceStorage from its provider to
 * UseCasesModule.providesSetShowDeleteHintUseCase, with the static helper adding a non-null check
 * on the result.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.ui.history.domain.SetShowDeleteHintPrefenceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesSetShowDeleteHintUseCaseFactory implements Factory<SetShowDeleteHintPrefenceUseCase> {
  private final UseCasesModule module;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public UseCasesModule_ProvidesSetShowDeleteHintUseCaseFactory(UseCasesModule module,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.module = module;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public SetShowDeleteHintPrefenceUseCase get() {
    // The provider is consulted on every call, so whatever it yields at that moment goes into the
    // next use case built.
    return providesSetShowDeleteHintUseCase(module, preferenceStorageProvider.get());
  }

  public static UseCasesModule_ProvidesSetShowDeleteHintUseCaseFactory create(
      UseCasesModule module, Provider<PreferenceStorage> preferenceStorageProvider) {
    return new UseCasesModule_ProvidesSetShowDeleteHintUseCaseFactory(module, preferenceStorageProvider);
  }

  public static SetShowDeleteHintPrefenceUseCase providesSetShowDeleteHintUseCase(
      UseCasesModule instance, PreferenceStorage preferenceStorage) {
    // Null from the module method becomes a NullPointerException with this message, so callers of
    // get() can rely on a non-null value.
    return Preconditions.checkNotNull(instance.providesSetShowDeleteHintUseCase(preferenceStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
