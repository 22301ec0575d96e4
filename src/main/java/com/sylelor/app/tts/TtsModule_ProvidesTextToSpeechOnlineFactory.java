/*
 * Supplies TextToSpeechOnline objects for Dagger through the module's providesTextToSpeechOnline
 * method rather than the constructor. The factory holds the module instance plus providers for
 * ImageRepository and SyleLorTtsApi. get() resolves both and passes them, with the module, to the
 * static helper, which calls the module method and refuses a null result.
 */
package com.sylelor.app.tts;

import com.sylelor.app.api.SyleLorTtsApi;
import com.sylelor.app.data.model.ImageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TtsModule_ProvidesTextToSpeechOnlineFactory implements Factory<TextToSpeechOnline> {
  private final TtsModule module;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<SyleLorTtsApi> syleLorTtsApiProvider;

  public TtsModule_ProvidesTextToSpeechOnlineFactory(TtsModule module,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<SyleLorTtsApi> syleLorTtsApiProvider) {
    this.module = module;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.syleLorTtsApiProvider = syleLorTtsApiProvider;
  }

  @Override
  public TextToSpeechOnline get() {
    // Dependencies are resolved on every call, the image repository first; the module object
    // itself is fixed when the factory is created.
    return providesTextToSpeechOnline(module, imageRepositoryProvider.get(), syleLorTtsApiProvider.get());
  }

  public static TtsModule_ProvidesTextToSpeechOnlineFactory create(TtsModule module,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<SyleLorTtsApi> syleLorTtsApiProvider) {
    return new TtsModule_ProvidesTextToSpeechOnlineFactory(module, imageRepositoryProvider, syleLorTtsApiProvider);
  }

  public static TextToSpeechOnline providesTextToSpeechOnline(TtsModule instance,
      ImageRepository imageRepository, SyleLorTtsApi syleLorTtsApi) {
    // If the module method returns null, checkNotNull throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.providesTextToSpeechOnline(imageRepository, syleLorTtsApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
