/*
 * Supplies SaveAccountUseCase by resolving PreferenceStorage and passing it to
 * UseCasesModule.provideSaveAccountUseCase. The use case reaches storage only through the provider
 * given to create, and each get asks the module again with whatever storage that provider returns.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.ui.onboarding.account.domain.SaveAccountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvideSaveAccountUseCaseFactory implements Factory<SaveAccountUseCase> {
  private final UseCasesModule module;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public UseCasesModule_ProvideSaveAccountUseCaseFactory(UseCasesModule module,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.module = module;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public SaveAccountUseCase get() {
    // The storage is fetched at get time, not when the factory is constructed, so creating this
    // factory does not create PreferenceStorage.
    return provideSaveAccountUseCase(module, preferenceStorageProvider.get());
  }

  public static UseCasesModule_ProvideSaveAccountUseCaseFactory create(UseCasesModule module,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new UseCasesModule_ProvideSaveAccountUseCaseFactory(module, preferenceStorageProvider);
  }

  public static SaveAccountUseCase provideSaveAccountUseCase(UseCasesModule instance,
      PreferenceStorage preferenceStorage) {
    // A null use case from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSaveAccountUseCase(preferenceStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
