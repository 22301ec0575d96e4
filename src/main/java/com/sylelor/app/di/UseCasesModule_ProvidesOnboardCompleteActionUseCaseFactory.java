/*
 * Supplies OnboardingCompleteActionUseCase by passing a PreferenceStorage, taken from its provider
 * at request time, to UseCasesModule.providesOnboardCompleteActionUseCase, with the static helper
 * wrapping that call in a null check.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.ui.onboarding.domain.OnboardingCompleteActionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesOnboardCompleteActionUseCaseFactory implements Factory<OnboardingCompleteActionUseCase> {
  private final UseCasesModule module;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public UseCasesModule_ProvidesOnboardCompleteActionUseCaseFactory(UseCasesModule module,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.module = module;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public OnboardingCompleteActionUseCase get() {
    // The storage is fetched from the provider only here, not in the constructor, so building the
    // factory never requires the storage to exist yet.
    return providesOnboardCompleteActionUseCase(module, preferenceStorageProvider.get());
  }

  public static UseCasesModule_ProvidesOnboardCompleteActionUseCaseFactory create(
      UseCasesModule module, Provider<PreferenceStorage> preferenceStorageProvider) {
    return new UseCasesModule_ProvidesOnboardCompleteActionUseCaseFactory(module, preferenceStorageProvider);
  }

  public static OnboardingCompleteActionUseCase providesOnboardCompleteActionUseCase(
      UseCasesModule instance, PreferenceStorage preferenceStorage) {
    // A null return from the module method raises NullPointerException carrying this message
    // instead of passing null on to the caller.
    return Preconditions.checkNotNull(instance.providesOnboardCompleteActionUseCase(preferenceStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
