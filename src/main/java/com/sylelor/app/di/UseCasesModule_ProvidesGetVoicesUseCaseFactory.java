/*
 * Supplies GetVoicesUseCase by holding providers for a TextToSpeechService and a VoicesRepository
 * and handing the values they yield to UseCasesModule. Control flows from get() into the static
 * providesGetVoicesUseCase, which calls the module method and rejects a null result. The static
 * method can also build the use case directly when both values are already at hand.
 */
package com.sylelor.app.di;

import com.sylelor.app.repository.VoicesRepository;
import com.sylelor.app.tts.TextToSpeechService;
import com.sylelor.app.ui.voices.domain.GetVoicesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesGetVoicesUseCaseFactory implements Factory<GetVoicesUseCase> {
  /**
   * Module instance whose providesGetVoicesUseCase does the construction; the same instance serves
   * every call to get().
   */
  private final UseCasesModule module;

  private final Provider<TextToSpeechService> textToSpeechServiceProvider;

  private final Provider<VoicesRepository> voicesRepositoryProvider;

  public UseCasesModule_ProvidesGetVoicesUseCaseFactory(UseCasesModule module,
      Provider<TextToSpeechService> textToSpeechServiceProvider,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    this.module = module;
    this.textToSpeechServiceProvider = textToSpeechServiceProvider;
    this.voicesRepositoryProvider = voicesRepositoryProvider;
  }

  @Override
  public GetVoicesUseCase get() {
    // Each call resolves both providers anew and invokes the module method again, so nothing is
    // cached in this class.
    return providesGetVoicesUseCase(module, textToSpeechServiceProvider.get(), voicesRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesGetVoicesUseCaseFactory create(UseCasesModule module,
      Provider<TextToSpeechService> textToSpeechServiceProvider,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    return new UseCasesModule_ProvidesGetVoicesUseCaseFactory(module, textToSpeechServiceProvider, voicesRepositoryProvider);
  }

  public static GetVoicesUseCase providesGetVoicesUseCase(UseCasesModule instance,
      TextToSpeechService textToSpeechService, VoicesRepository voicesRepository) {
    return Preconditions.checkNotNull(instance.providesGetVoicesUseCase(textToSpeechService, voicesRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
