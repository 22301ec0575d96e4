/*
 * Creates TextToSpeechOffline objects for Dagger by taking a Context from the stored provider on
 * each get() and passing it to newInstance, which calls the constructor.
 */
package com.sylelor.app.tts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextToSpeechOffline_Factory implements Factory<TextToSpeechOffline> {
  private final Provider<Context> contextProvider;

  public TextToSpeechOffline_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TextToSpeechOffline get() {
    // The Context is fetched on each call, not when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static TextToSpeechOffline_Factory create(Provider<Context> contextProvider) {
    return new TextToSpeechOffline_Factory(contextProvider);
  }

  public static TextToSpeechOffline newInstance(Context context) {
    return new TextToSpeechOffline(context);
  }
}
