/*
 * Supplies TextToSpeechService objects for Dagger by asking the module's
 * providesTextToSpeechService method to combine a TextToSpeechOnline and a TextToSpeechOffline.
 * get() resolves the online provider, then the offline one, and passes both with the stored module
 * to the static helper. That helper requires a non-null result.
 */
package com.sylelor.app.tts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TtsModule_ProvidesTextToSpeechServiceFactory implements Factory<TextToSpeechService> {
  private final TtsModule module;

  private final Provider<TextToSpeechOnline> textToSpeechOnlineProvider;

  private final Provider<TextToSpeechOffline> textToSpeechOfflineProvider;

  public TtsModule_ProvidesTextToSpeechServiceFactory(TtsModule module,
      Provider<TextToSpeechOnline> textToSpeechOnlineProvider,
      Provider<TextToSpeechOffline> textToSpeechOfflineProvider) {
    this.module = module;
    this.textToSpeechOnlineProvider = textToSpeechOnlineProvider;
    this.textToSpeechOfflineProvider = textToSpeechOfflineProvider;
  }

  @Override
  public TextToSpeechService get() {
    return providesTextToSpeechService(module, textToSpeechOnlineProvider.get(), textToSpeechOfflineProvider.get());
  }

  public static TtsModule_ProvidesTextToSpeechServiceFactory create(TtsModule module,
      Provider<TextToSpeechOnline> textToSpeechOnlineProvider,
      Provider<TextToSpeechOffline> textToSpeechOfflineProvider) {
    return new TtsModule_ProvidesTextToSpeechServiceFactory(module, textToSpeechOnlineProvider, textToSpeechOfflineProvider);
  }

  public static TextToSpeechService providesTextToSpeechService(TtsModule instance,
      TextToSpeechOnline online, TextToSpeechOffline offline) {
    // The module method, not this class, decides how online and offline are combined; a null
    // return fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesTextToSpeechService(online, offline), "Cannot return null from a non-@Nullable @Provides method");
  }
}
