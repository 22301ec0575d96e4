/*
 * Supplies GetAccountUseCase instances by resolving a PreferenceStorage from its provider and
 * passing it to the module's providesGetAccountUseCase method. Nothing is resolved at
 * construction. get() does the lookup and then delegates to the static method, which refuses a
 * null result.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.ui.preference.domain.GetAccountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesGetAccountUseCaseFactory implements Factory<GetAccountUseCase> {
  private final UseCasesModule module;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public UseCasesModule_ProvidesGetAccountUseCaseFactory(UseCasesModule module,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.module = module;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public GetAccountUseCase get() {
    // A null provider supplied to the constructor surfaces here as a NullPointerException, not
    // when the factory is built.
    return providesGetAccountUseCase(module, preferenceStorageProvider.get());
  }

  public static UseCasesModule_ProvidesGetAccountUseCaseFactory create(UseCasesModule module,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new UseCasesModule_ProvidesGetAccountUseCaseFactory(module, preferenceStorageProvider);
  }

  public static GetAccountUseCase providesGetAccountUseCase(UseCasesModule instance,
      PreferenceStorage preferenceStorage) {
    // This message accompanies the NullPointerException raised if the module method returns null.
    return Preconditions.checkNotNull(instance.providesGetAccountUseCase(preferenceStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
