/*
 * Creates UninstallUseCase objects for injection from providers of an ImageRepository, a
 * PreferenceStorage and a VoicesRepository. Storing providers rather than instances delays each
 * lookup until get, which resolves all three in that order and passes them to newInstance, giving
 * a new use case on every call.
 */
package com.sylelor.app.ui.shared.domain;

import com.sylelor.app.data.model.ImageRepository;
import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.repository.VoicesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UninstallUseCase_Factory implements Factory<UninstallUseCase> {
  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<VoicesRepository> voicesRepositoryProvider;

  public UninstallUseCase_Factory(Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.voicesRepositoryProvider = voicesRepositoryProvider;
  }

  @Override
  public UninstallUseCase get() {
    // Each provider is asked exactly once per call and nothing is cached in this factory, so two
    // get calls give two distinct use cases.
    return newInstance(imageRepositoryProvider.get(), preferenceStorageProvider.get(), voicesRepositoryProvider.get());
  }

  public static UninstallUseCase_Factory create(
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    return new UninstallUseCase_Factory(imageRepositoryProvider, preferenceStorageProvider, voicesRepositoryProvider);
  }

  /**
   * Plain constructor wrapper that get uses, and that callers can use when they already hold the
   * three dependencies.
   */
  public static UninstallUseCase newInstance(ImageRepository imageRepository,
      PreferenceStorage preferenceStorage, VoicesRepository voicesRepository) {
    return new UninstallUseCase(imageRepository, preferenceStorage, voicesRepository);
  }
}
