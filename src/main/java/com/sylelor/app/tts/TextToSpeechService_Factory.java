/*
 * Creates TextToSpeechService objects for Dagger by combining TextToSpeechOnline and
 * TextToSpeechOffline instances taken from two providers. get() resolves the online provider
 * before the offline one and hands both to newInstance, which calls the constructor.
 */
package com.sylelor.app.tts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextToSpeechService_Factory implements Factory<TextToSpeechService> {
  private final Provider<TextToSpeechOnline> textToSpeechOnlineProvider;

  private final Provider<TextToSpeechOffline> textToSpeechOfflineProvider;

  public TextToSpeechService_Factory(Provider<TextToSpeechOnline> textToSpeechOnlineProvider,
      Provider<TextToSpeechOffline> textToSpeechOfflineProvider) {
    this.textToSpeechOnlineProvider = textToSpeechOnlineProvider;
    this.textToSpeechOfflineProvider = textToSpeechOfflineProvider;
  }

  @Override
  public TextToSpeechService get() {
    // Each get() asks both providers again, so two services share the same online and offline
    // objects only if those providers are scoped to return one instance.
    return newInstance(textToSpeechOnlineProvider.get(), textToSpeechOfflineProvider.get());
  }

  public static TextToSpeechService_Factory create(
      Provider<TextToSpeechOnline> textToSpeechOnlineProvider,
      Provider<TextToSpeechOffline> textToSpeechOfflineProvider) {
    return new TextToSpeechService_Factory(textToSpeechOnlineProvider, textToSpeechOfflineProvider);
  }

  public static TextToSpeechService newInstance(TextToSpeechOnline textToSpeechOnline,
      TextToSpeechOffline textToSpeechOffline) {
    return new TextToSpeechService(textToSpeechOnline, textToSpeechOffline);
  }
}
