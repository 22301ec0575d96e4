/*
 * Produces DownloadVoiceUseCase objects for the injection graph from three providers: an Android
 * Context, an ImageRepository and a PreferenceStorage. The constructor only stores the providers,
 * and nothing is resolved until get, which pulls one value from each provider and passes them to
 * newInstance in that fixed order.
 */
package com.sylelor.app.ui.shared.domain;

import android.content.Context;

import com.sylelor.app.data.model.ImageRepository;
import com.sylelor.app.data.prefs.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadVoiceUseCase_Factory implements Factory<DownloadVoiceUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public DownloadVoiceUseCase_Factory(Provider<Context> contextProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.contextProvider = contextProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public DownloadVoiceUseCase get() {
    // Argument order must match newInstance and the use case constructor: context, then image
    // repository, then preference storage.
    return newInstance(contextProvider.get(), imageRepositoryProvider.get(), preferenceStorageProvider.get());
  }

  /**
   * Static entry point that wraps the three providers without resolving any of them.
   */
  public static DownloadVoiceUseCase_Factory create(Provider<Context> contextProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new DownloadVoiceUseCase_Factory(contextProvider, imageRepositoryProvider, preferenceStorageProvider);
  }

  public static DownloadVoiceUseCase newInstance(Context context, ImageRepository imageRepository,
      PreferenceStorage preferenceStorage) {
    return new DownloadVoiceUseCase(context, imageRepository, preferenceStorage);
  }
}
