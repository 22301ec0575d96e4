/*
 * Supplies UninstallUseCase from an ImageRepository, a PreferenceStorage and a VoicesRepository.
 * The constructor and create() store the three providers untouched; get() resolves them and hands
 * the values to the static providesUninstallVoiceUseCase, which calls
 * UseCasesModule.providesUninstallVoiceUseCase and refuses a null result. Nothing is cached, so
 * every get() returns whatever the module method produces for that call.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.model.ImageRepository;
import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.repository.VoicesRepository;
import com.sylelor.app.ui.shared.domain.UninstallUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesUninstallVoiceUseCaseFactory implements Factory<UninstallUseCase> {
  private final UseCasesModule module;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<VoicesRepository> voicesRepositoryProvider;

  public UseCasesModule_ProvidesUninstallVoiceUseCaseFactory(UseCasesModule module,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    this.module = module;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.voicesRepositoryProvider = voicesRepositoryProvider;
  }

  @Override
  public UninstallUseCase get() {
    // Providers are queried image, preferences, voices, matching the module method's parameter
    // order; the three types differ, so a swapped argument would not compile.
    return providesUninstallVoiceUseCase(module, imageRepositoryProvider.get(), preferenceStorageProvider.get(), voicesRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesUninstallVoiceUseCaseFactory create(UseCasesModule module,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    return new UseCasesModule_ProvidesUninstallVoiceUseCaseFactory(module, imageRepositoryProvider, preferenceStorageProvider, voicesRepositoryProvider);
  }

  public static UninstallUseCase providesUninstallVoiceUseCase(UseCasesModule instance,
      ImageRepository imageRepository, PreferenceStorage preferenceStorage,
      VoicesRepository voicesRepository) {
    // NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesUninstallVoiceUseCase(imageRepository, preferenceStorage, voicesRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
