/*
 * Supplies CancelDownloadVoiceUseCase instances by pulling an ImageRepository from its provider
 * and handing it to the module's providesCancelDownloadVoiceUseCase method, then null-checking the
 * result. The module and the provider are captured once at construction and reused by every get()
 * call.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.model.ImageRepository;
import com.sylelor.app.ui.shared.domain.CancelDownloadVoiceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesCancelDownloadVoiceUseCaseFactory implements Factory<CancelDownloadVoiceUseCase> {
  private final UseCasesModule module;

  private final Provider<ImageRepository> imageRepositoryProvider;

  public UseCasesModule_ProvidesCancelDownloadVoiceUseCaseFactory(UseCasesModule module,
      Provider<ImageRepository> imageRepositoryProvider) {
    this.module = module;
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public CancelDownloadVoiceUseCase get() {
    // The repository is requested from the provider on each call rather than cached in this
    // factory.
    return providesCancelDownloadVoiceUseCase(module, imageRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesCancelDownloadVoiceUseCaseFactory create(
      UseCasesModule module, Provider<ImageRepository> imageRepositoryProvider) {
    return new UseCasesModule_ProvidesCancelDownloadVoiceUseCaseFactory(module, imageRepositoryProvider);
  }

  /**
   * Callers that already hold an ImageRepository can use this static path directly and skip the
   * provider lookup.
   */
  public static CancelDownloadVoiceUseCase providesCancelDownloadVoiceUseCase(UseCasesModule instance,
      ImageRepository imageRepository) {
    return Preconditions.checkNotNull(instance.providesCancelDownloadVoiceUseCase(imageRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
