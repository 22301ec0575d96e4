/*
 * Supplies DownloadVoiceUseCase instances from three dependencies, the Application, an
 * ImageRepository and a PreferenceStorage, each resolved through its own provider and passed to
 * the module's providesDownloadVoiceUseCase method. The constructor stores all four references
 * unchecked. Each get() call resolves the three providers afresh and then delegates to the static
 * method, which guards against a null result.
 */
package com.sylelor.app.di;

import android.app.Application;

import com.sylelor.app.data.model.ImageRepository;
import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.ui.shared.domain.DownloadVoiceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesDownloadVoiceUseCaseFactory implements Factory<DownloadVoiceUseCase> {
  private final UseCasesModule module;

  private final Provider<Application> appProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public UseCasesModule_ProvidesDownloadVoiceUseCaseFactory(UseCasesModule module,
      Provider<Application> appProvider, Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public DownloadVoiceUseCase get() {
    // The providers are resolved left to right: application first, then image repository, then
    // preference storage. If one provider throws, the later ones are never asked.
    return providesDownloadVoiceUseCase(module, appProvider.get(), imageRepositoryProvider.get(), preferenceStorageProvider.get());
  }

  /**
   * Takes the same arguments in the same order as the constructor and simply forwards them.
   */
  public static UseCasesModule_ProvidesDownloadVoiceUseCaseFactory create(UseCasesModule module,
      Provider<Application> appProvider, Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new UseCasesModule_ProvidesDownloadVoiceUseCaseFactory(module, appProvider, imageRepositoryProvider, preferenceStorageProvider);
  }

  public static DownloadVoiceUseCase providesDownloadVoiceUseCase(UseCasesModule instance,
      Application app, ImageRepository imageRepository, PreferenceStorage preferenceStorage) {
    // A null from the module method is reported as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesDownloadVoiceUseCase(app, imageRepository, preferenceStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
