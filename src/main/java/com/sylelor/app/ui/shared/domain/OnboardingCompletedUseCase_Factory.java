/*
 * Supplies OnboardingCompletedUseCase objects to the injection graph. It keeps providers for a
 * Context and a PreferenceStorage, and each get call resolves both, context first, and builds a
 * new use case through newInstance.
 */
package com.sylelor.app.ui.shared.domain;

import android.content.Context;

import com.sylelor.app.data.prefs.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingCompletedUseCase_Factory implements Factory<OnboardingCompletedUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * Resolved again on every get, so the storage a use case receives is whatever this provider
   * returns at that moment.
   */
  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public OnboardingCompletedUseCase_Factory(Provider<Context> contextProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.contextProvider = contextProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public OnboardingCompletedUseCase get() {
    return newInstance(contextProvider.get(), preferenceStorageProvider.get());
  }

  public static OnboardingCompletedUseCase_Factory create(Provider<Context> contextProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new OnboardingCompletedUseCase_Factory(contextProvider, preferenceStorageProvider);
  }

  public static OnboardingCompletedUseCase newInstance(Context context,
      PreferenceStorage preferenceStorage) {
    return new OnboardingCompletedUseCase(context, preferenceStorage);
  }
}
