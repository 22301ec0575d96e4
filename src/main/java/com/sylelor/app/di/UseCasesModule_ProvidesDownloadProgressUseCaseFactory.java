/*
 * Supplies DownloadProgressUseCase instances by feeding an ImageRepository from its provider to
 * the module's providesDownloadProgressUseCase method. get() resolves the repository and delegates
 * to the static method, which null-checks what the module returns.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.model.ImageRepository;
import com.sylelor.app.ui.voices.domain.DownloadProgressUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesDownloadProgressUseCaseFactory implements Factory<DownloadProgressUseCase> {
  private final UseCasesModule module;

  private final Provider<ImageRepository> imageRepositoryProvider;

  public UseCasesModule_ProvidesDownloadProgressUseCaseFactory(UseCasesModule module,
      Provider<ImageRepository> imageRepositoryProvider) {
    this.module = module;
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public DownloadProgressUseCase get() {
    // The module and provider fields are final and set only in the constructor, so every call uses
    // the same pair.
    return providesDownloadProgressUseCase(module, imageRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesDownloadProgressUseCaseFactory create(
      UseCasesModule module, Provider<ImageRepository> imageRepositoryProvider) {
    return new UseCasesModule_ProvidesDownloadProgressUseCaseFactory(module, imageRepositoryProvider);
  }

  public static DownloadProgressUseCase providesDownloadProgressUseCase(UseCasesModule instance,
      ImageRepository imageRepository) {
    // The result is returned unchanged unless it is null, in which case a NullPointerException
    // with this message is thrown.
    return Preconditions.checkNotNull(instance.providesDownloadProgressUseCase(imageRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
