/*
 * Supplies CheckEngineDefaultUseCase instances built from a PreferenceStorage and a
 * TextToSpeechService, both taken from providers and passed to the module's
 * providesCheckEngineDefaultUseCase method. The factory holds three references that are set once
 * in the constructor. get() resolves the two providers and delegates to the static method, which
 * rejects a null result.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.tts.TextToSpeechService;
import com.sylelor.app.ui.voices.domain.CheckEngineDefaultUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesCheckEngineDefaultUseCaseFactory implements Factory<CheckEngineDefaultUseCase> {
  private final UseCasesModule module;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<TextToSpeechService> textToSpeechServiceProvider;

  public UseCasesModule_ProvidesCheckEngineDefaultUseCaseFactory(UseCasesModule module,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<TextToSpeechService> textToSpeechServiceProvider) {
    this.module = module;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.textToSpeechServiceProvider = textToSpeechServiceProvider;
  }

  @Override
  public CheckEngineDefaultUseCase get() {
    // Preference storage is requested before the speech service because arguments are evaluated
    // left to right. Both are fetched again on every call.
    return providesCheckEngineDefaultUseCase(module, preferenceStorageProvider.get(), textToSpeechServiceProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments in the same order.
   */
  public static UseCasesModule_ProvidesCheckEngineDefaultUseCaseFactory create(
      UseCasesModule module, Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<TextToSpeechService> textToSpeechServiceProvider) {
    return new UseCasesModule_ProvidesCheckEngineDefaultUseCaseFactory(module, preferenceStorageProvider, textToSpeechServiceProvider);
  }

  public static CheckEngineDefaultUseCase providesCheckEngineDefaultUseCase(
      UseCasesModule instance, PreferenceStorage preferenceStorage,
      TextToSpeechService textToSpeechService) {
    // A null from the module method becomes a NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.providesCheckEngineDefaultUseCase(preferenceStorage, textToSpeechService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
