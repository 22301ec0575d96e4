/*
 * Supplies DisableHistoryAllUseCase instances by passing a PreferenceStorage from its provider
 * into the module's providesDisableHistoryAllUseCase method. The constructor records the module
 * and the provider. get() resolves the storage each time and relies on the static method for the
 * null check.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.ui.preference.domain.DisableHistoryAllUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesDisableHistoryAllUseCaseFactory implements Factory<DisableHistoryAllUseCase> {
  private final UseCasesModule module;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public UseCasesModule_ProvidesDisableHistoryAllUseCaseFactory(UseCasesModule module,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.module = module;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public DisableHistoryAllUseCase get() {
    // The provider is consulted on every call, and this factory keeps none of the storage
    // instances it receives.
    return providesDisableHistoryAllUseCase(module, preferenceStorageProvider.get());
  }

  public static UseCasesModule_ProvidesDisableHistoryAllUseCaseFactory create(
      UseCasesModule module, Provider<PreferenceStorage> preferenceStorageProvider) {
    return new UseCasesModule_ProvidesDisableHistoryAllUseCaseFactory(module, preferenceStorageProvider);
  }

  public static DisableHistoryAllUseCase providesDisableHistoryAllUseCase(UseCasesModule instance,
      PreferenceStorage preferenceStorage) {
    // The module method must not return null: a null result raises a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.providesDisableHistoryAllUseCase(preferenceStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
