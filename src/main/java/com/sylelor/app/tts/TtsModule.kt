/*
 * Supplies Dagger singletons for speech. The offline engine gets the application context, and the
 * online one gets the image repository and the API. The service is built from both, so injections
 * within the component share one online instance and its player state.
 */
package com.sylelor.app.tts

import android.app.Application
import com.sylelor.app.api.SyleLorTtsApi
import com.sylelor.app.data.model.ImageRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TtsModule {

  @Provides
  @Singleton
  fun providesTextToSpeechService(textToSpeechOnline: TextToSpeechOnline, textToSpeechOffline: TextToSpeechOffline)
    = TextToSpeechService(textToSpeechOnline, textToSpeechOffline)

  @Provides
  @Singleton
  fun providesTextToSpeechOnline(imageRepository: ImageRepository, syleLorTtsApi: SyleLorTtsApi)
    = TextToSpeechOnline(imageRepository, syleLorTtsApi)

  @Provides
  @Singleton
  fun providesTextToSpeechOffline(app: Application) = TextToSpeechOffline(app.applicationContext)

}
