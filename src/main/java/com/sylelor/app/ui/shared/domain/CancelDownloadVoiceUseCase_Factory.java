/*
 * Creates CancelDownloadVoiceUseCase objects for injection, fetching an ImageRepository from its
 * provider on each get and passing it to the use case constructor through newInstance.
 */
package com.sylelor.app.ui.shared.domain;

import com.sylelor.app.data.model.ImageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelDownloadVoiceUseCase_Factory implements Factory<CancelDownloadVoiceUseCase> {
  /**
   * A provider is kept instead of a repository, so the repository is looked up only when a use
   * case is actually requested.
   */
  private final Provider<ImageRepository> imageRepositoryProvider;

  public CancelDownloadVoiceUseCase_Factory(
      Provider<ImageRepository> imageRepositoryProvider) {
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public CancelDownloadVoiceUseCase get() {
    return newInstance(imageRepositoryProvider.get());
  }

  public static CancelDownloadVoiceUseCase_Factory create(
      Provider<ImageRepository> imageRepositoryProvider) {
    return new CancelDownloadVoiceUseCase_Factory(imageRepositoryProvider);
  }

  public static CancelDownloadVoiceUseCase newInstance(ImageRepository imageRepository) {
    return new CancelDownloadVoiceUseCase(imageRepository);
  }
}
