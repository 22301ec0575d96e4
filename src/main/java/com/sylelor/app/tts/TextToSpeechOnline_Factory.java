/*
 * Creates TextToSpeechOnline objects for Dagger from an ImageRepository provider and a
 * SyleLorTtsApi provider. create() just captures the providers for later resolution. get()
 * resolves both, the image repository first, and passes them to newInstance, which calls the
 * constructor.
 */
package com.sylelor.app.tts;

import com.sylelor.app.api.SyleLorTtsApi;
import com.sylelor.app.data.model.ImageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextToSpeechOnline_Factory implements Factory<TextToSpeechOnline> {
  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<SyleLorTtsApi> syleLorTtsApiProvider;

  public TextToSpeechOnline_Factory(Provider<ImageRepository> imageRepositoryProvider,
      Provider<SyleLorTtsApi> syleLorTtsApiProvider) {
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.syleLorTtsApiProvider = syleLorTtsApiProvider;
  }

  @Override
  public TextToSpeechOnline get() {
    return newInstance(imageRepositoryProvider.get(), syleLorTtsApiProvider.get());
  }

  public static TextToSpeechOnline_Factory create(Provider<ImageRepository> imageRepositoryProvider,
      Provider<SyleLorTtsApi> syleLorTtsApiProvider) {
    return new TextToSpeechOnline_Factory(imageRepositoryProvider, syleLorTtsApiProvider);
  }

  /**
   * Static, so a caller that already holds both dependencies can build the object without
   * providers; it adds no checks of its own.
   */
  public static TextToSpeechOnline newInstance(ImageRepository imageRepository,
      SyleLorTtsApi syleLorTtsApi) {
    return new TextToSpeechOnline(imageRepository, syleLorTtsApi);
  }
}
