/*
 * Wires SynthesizeUseCase for injection from four providers: history repository, image repository,
 * preference storage and text-to-speech service. The constructor and create only store the
 * providers, so building the factory resolves nothing. Each get call asks every provider for a
 * value, in that same order, and passes the four values to newInstance, which calls the use case
 * constructor, so every call returns a new use case.
 */
package com.sylelor.app.ui.shared.domain;

import com.sylelor.app.data.model.ImageRepository;
import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.repository.HistoryRepository;
import com.sylelor.app.tts.TextToSpeechService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynthesizeUseCase_Factory implements Factory<SynthesizeUseCase> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<TextToSpeechService> textToSpeechServiceProvider;

  public SynthesizeUseCase_Factory(Provider<HistoryRepository> historyRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<TextToSpeechService> textToSpeechServiceProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.textToSpeechServiceProvider = textToSpeechServiceProvider;
  }

  @Override
  public SynthesizeUseCase get() {
    // Adding a dependency means changing the fields, the constructor, create, get and newInstance
    // together, keeping the same order in each.
    return newInstance(historyRepositoryProvider.get(), imageRepositoryProvider.get(), preferenceStorageProvider.get(), textToSpeechServiceProvider.get());
  }

  public static SynthesizeUseCase_Factory create(
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<TextToSpeechService> textToSpeechServiceProvider) {
    return new SynthesizeUseCase_Factory(historyRepositoryProvider, imageRepositoryProvider, preferenceStorageProvider, textToSpeechServiceProvider);
  }

  /**
   * Builds the use case from values that are already resolved; get calls this after asking each
   * provider once.
   */
  public static SynthesizeUseCase newInstance(HistoryRepository historyRepository,
      ImageRepository imageRepository, PreferenceStorage preferenceStorage,
      TextToSpeechService textToSpeechService) {
    return new SynthesizeUseCase(historyRepository, imageRepository, preferenceStorage, textToSpeechService);
  }
}
