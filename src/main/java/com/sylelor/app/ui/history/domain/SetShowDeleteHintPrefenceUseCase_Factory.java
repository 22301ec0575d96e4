/*
 * Supplies SetShowDeleteHintPrefenceUseCase instances: get resolves a PreferenceStorage from its
 * provider and passes it into newInstance, the same storage type the check-hint factory feeds to
 * CheckShowDeleteHintUseCase.
 */
package com.sylelor.app.ui.history.domain;

import com.sylelor.app.data.prefs.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetShowDeleteHintPrefenceUseCase_Factory implements Factory<SetShowDeleteHintPrefenceUseCase> {
  private final Provider<PreferenceStorage> preferenceStorageProvider;

  /**
   * Only stores the provider, so constructing this factory never touches the storage itself;
   * resolution waits until get is called.
   */
  public SetShowDeleteHintPrefenceUseCase_Factory(
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public SetShowDeleteHintPrefenceUseCase get() {
    return newInstance(preferenceStorageProvider.get());
  }

  public static SetShowDeleteHintPrefenceUseCase_Factory create(
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new SetShowDeleteHintPrefenceUseCase_Factory(preferenceStorageProvider);
  }

  public static SetShowDeleteHintPrefenceUseCase newInstance(PreferenceStorage preferenceStorage) {
    return new SetShowDeleteHintPrefenceUseCase(preferenceStorage);
  }
}
