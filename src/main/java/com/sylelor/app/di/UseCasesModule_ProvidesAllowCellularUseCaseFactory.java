/*
 * Supplies AllowCellularUseCase from UseCasesModule.providesAllowCellularUseCase, given a
 * PreferenceStorage resolved on each get. It follows the same two-step path as the save-account
 * factory: get resolves the dependency, and the static method makes the module call and enforces a
 * non-null result.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.ui.shared.domain.AllowCellularUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesAllowCellularUseCaseFactory implements Factory<AllowCellularUseCase> {
  private final UseCasesModule module;

  /**
   * Taking a provider delays PreferenceStorage creation until get runs, and lets each call see
   * whatever instance that provider returns.
   */
  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public UseCasesModule_ProvidesAllowCellularUseCaseFactory(UseCasesModule module,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.module = module;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public AllowCellularUseCase get() {
    return providesAllowCellularUseCase(module, preferenceStorageProvider.get());
  }

  public static UseCasesModule_ProvidesAllowCellularUseCaseFactory create(UseCasesModule module,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new UseCasesModule_ProvidesAllowCellularUseCaseFactory(module, preferenceStorageProvider);
  }

  public static AllowCellularUseCase providesAllowCellularUseCase(UseCasesModule instance,
      PreferenceStorage preferenceStorage) {
    // Throws NullPointerException with this message if the module returns null, so callers never
    // receive a null use case.
    return Preconditions.checkNotNull(instance.providesAllowCellularUseCase(preferenceStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
