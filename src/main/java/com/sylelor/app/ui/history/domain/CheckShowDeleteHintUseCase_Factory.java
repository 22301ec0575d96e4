/*
 * Supplies CheckShowDeleteHintUseCase instances to Dagger: get pulls a PreferenceStorage from the
 * stored provider and hands it to newInstance, which runs the constructor.
 */
package com.sylelor.app.ui.history.domain;

import com.sylelor.app.data.prefs.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckShowDeleteHintUseCase_Factory implements Factory<CheckShowDeleteHintUseCase> {
  /**
   * Queried once per get call, so each get builds a new use case around whatever storage the
   * provider returns at that moment.
   */
  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public CheckShowDeleteHintUseCase_Factory(Provider<PreferenceStorage> preferenceStorageProvider) {
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public CheckShowDeleteHintUseCase get() {
    return newInstance(preferenceStorageProvider.get());
  }

  public static CheckShowDeleteHintUseCase_Factory create(
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new CheckShowDeleteHintUseCase_Factory(preferenceStorageProvider);
  }

  public static CheckShowDeleteHintUseCase newInstance(PreferenceStorage preferenceStorage) {
    return new CheckShowDeleteHintUseCase(preferenceStorage);
  }
}
