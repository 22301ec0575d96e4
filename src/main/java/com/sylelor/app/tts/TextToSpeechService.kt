/*
 * Picks the speech route for a locale. Empty text fails at once with StringEmptyException, and a
 * locale whose state is at least AVAILABLE goes to the offline engine with a bundle built from it.
 * Any other locale is sent online by its variant.
 */
package com.sylelor.app.tts

import com.sylelor.engine.data.model.Locale
import com.sylelor.engine.vo.State
import io.reactivex.Completable
import javax.inject.Inject

class TextToSpeechService @Inject constructor(
  private val textToSpeechOnline: TextToSpeechOnline,
  private val textToSpeechOffline: TextToSpeechOffline
) {

  val defaultLocale
    get() = textToSpeechOffline.defaultLocale

  fun isDefault() = textToSpeechOffline.isDefault()

  fun synthesize(text: String, locale: Locale) =
      if (text.isEmpty()) {
        Completable.error(StringEmptyException("Nothing to synthesize"))
      } else if (locale.state >= State.AVAILABLE) {
        textToSpeechOffline.synthesize(text, TextToSpeechOffline.getBundle(locale.toLocale()))
      } else {
        textToSpeechOnline.synthesize(text, locale.variant)
      }

}
