/*
 * Supplies TextToSpeechOffline objects for Dagger by calling the module's
 * providesTextToSpeechOffline method with an Application from the provider. get() fetches the
 * Application and delegates to the static helper, which rejects a null result.
 */
package com.sylelor.app.tts;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TtsModule_ProvidesTextToSpeechOfflineFactory implements Factory<TextToSpeechOffline> {
  private final TtsModule module;

  private final Provider<Application> appProvider;

  public TtsModule_ProvidesTextToSpeechOfflineFactory(TtsModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public TextToSpeechOffline get() {
    return providesTextToSpeechOffline(module, appProvider.get());
  }

  public static TtsModule_ProvidesTextToSpeechOfflineFactory create(TtsModule module,
      Provider<Application> appProvider) {
    return new TtsModule_ProvidesTextToSpeechOfflineFactory(module, appProvider);
  }

  public static TextToSpeechOffline providesTextToSpeechOffline(TtsModule instance,
      Application app) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of letting null be injected.
    return Preconditions.checkNotNull(instance.providesTextToSpeechOffline(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
