/*
 * Supplies SaveAccountUseCase objects built around a PreferenceStorage taken from a provider. get
 * asks the provider on every call and passes the result to newInstance, the single place the
 * constructor is called, so create and direct calls to newInstance end in the same construction.
 */
package com.sylelor.app.ui.onboarding.account.domain;

import com.sylelor.app.data.prefs.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveAccountUseCase_Factory implements Factory<SaveAccountUseCase> {
  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public SaveAccountUseCase_Factory(Provider<PreferenceStorage> preferenceStorageProvider) {
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public SaveAccountUseCase get() {
    return newInstance(preferenceStorageProvider.get());
  }

  public static SaveAccountUseCase_Factory create(
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new SaveAccountUseCase_Factory(preferenceStorageProvider);
  }

  public static SaveAccountUseCase newInstance(PreferenceStorage preferenceStorage) {
    return new SaveAccountUseCase(preferenceStorage);
  }
}
