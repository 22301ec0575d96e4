/*
 * Builds an AllowCellularUseCase for injection by taking a PreferenceStorage from the stored
 * provider each time get is called, so every call returns a new use case wired to whatever storage
 * the provider hands back.
 */
package com.sylelor.app.ui.shared.domain;

import com.sylelor.app.data.prefs.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllowCellularUseCase_Factory implements Factory<AllowCellularUseCase> {
  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public AllowCellularUseCase_Factory(Provider<PreferenceStorage> preferenceStorageProvider) {
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public AllowCellularUseCase get() {
    return newInstance(preferenceStorageProvider.get());
  }

  public static AllowCellularUseCase_Factory create(
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new AllowCellularUseCase_Factory(preferenceStorageProvider);
  }

  /**
   * Builds the use case straight from storage that is already resolved; get calls this after
   * asking the provider.
   */
  public static AllowCellularUseCase newInstance(PreferenceStorage preferenceStorage) {
    return new AllowCellularUseCase(preferenceStorage);
  }
}
