/*
 * Supplies SynthesizeUseCase from four dependencies: a HistoryRepository, an ImageRepository, a
 * PreferenceStorage and a TextToSpeechService. The constructor and create() only store the four
 * providers; get() resolves them, then the static providesSynthesizeUseCase forwards the values to
 * UseCasesModule and checks the result for null. Because provider lookup happens only in get(),
 * the factory can be wired before any of the four dependencies is obtained.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.model.ImageRepository;
import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.repository.HistoryRepository;
import com.sylelor.app.tts.TextToSpeechService;
import com.sylelor.app.ui.shared.domain.SynthesizeUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesSynthesizeUseCaseFactory implements Factory<SynthesizeUseCase> {
  /**
   * Module instance that receives every construction call; held unchanged for the factory's
   * lifetime.
   */
  private final UseCasesModule module;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<TextToSpeechService> textToSpeechServiceProvider;

  public UseCasesModule_ProvidesSynthesizeUseCaseFactory(UseCasesModule module,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<TextToSpeechService> textToSpeechServiceProvider) {
    this.module = module;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.textToSpeechServiceProvider = textToSpeechServiceProvider;
  }

  @Override
  public SynthesizeUseCase get() {
    // Arguments are resolved left to right, history, image, preferences, then text-to-speech,
    // which is also the order in which the providers are queried; all four types differ, so a
    // misordered argument would not compile.
    return providesSynthesizeUseCase(module, historyRepositoryProvider.get(), imageRepositoryProvider.get(), preferenceStorageProvider.get(), textToSpeechServiceProvider.get());
  }

  public static UseCasesModule_ProvidesSynthesizeUseCaseFactory create(UseCasesModule module,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<TextToSpeechService> textToSpeechServiceProvider) {
    return new UseCasesModule_ProvidesSynthesizeUseCaseFactory(module, historyRepositoryProvider, imageRepositoryProvider, preferenceStorageProvider, textToSpeechServiceProvider);
  }

  public static SynthesizeUseCase providesSynthesizeUseCase(UseCasesModule instance,
      HistoryRepository historyRepository, ImageRepository imageRepository,
      PreferenceStorage preferenceStorage, TextToSpeechService textToSpeechService) {
    // Rejects a null from the module with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.providesSynthesizeUseCase(historyRepository, imageRepository, preferenceStorage, textToSpeechService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
