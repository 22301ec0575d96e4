/*
 * Supplies OnboardingCompleteActionUseCase objects that wrap a PreferenceStorage. get reads the
 * storage from the held provider and passes it to newInstance, which calls the constructor.
 */
package com.sylelor.app.ui.onboarding.domain;

import com.sylelor.app.data.prefs.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingCompleteActionUseCase_Factory implements Factory<OnboardingCompleteActionUseCase> {
  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public OnboardingCompleteActionUseCase_Factory(
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public OnboardingCompleteActionUseCase get() {
    // The provider is consulted each time get runs and nothing is cached here, so any sharing of
    // the storage comes from the provider's own scope.
    return newInstance(preferenceStorageProvider.get());
  }

  public static OnboardingCompleteActionUseCase_Factory create(
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new OnboardingCompleteActionUseCase_Factory(preferenceStorageProvider);
  }

  public static OnboardingCompleteActionUseCase newInstance(PreferenceStorage preferenceStorage) {
    return new OnboardingCompleteActionUseCase(preferenceStorage);
  }
}
