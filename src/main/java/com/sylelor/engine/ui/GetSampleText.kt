/*
 * Returns localized sample text to the TTS framework: the language extra picks a Locale, resources
 * are built for that locale, and the sample string is sent back with LANG_AVAILABLE before the
 * activity finishes.
 */
package com.sylelor.engine.ui

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AppCompatActivity
import com.sylelor.engine.R
import com.sylelor.engine.Utils
import java.util.Locale

class GetSampleText : AppCompatActivity() {

  private val KEY_LANGUAGE = "language"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val text = getSampleText(getResourcesForLocale(getLocale(intent)))

    val intent = Intent().apply {
      putExtra(TextToSpeech.Engine.EXTRA_SAMPLE_TEXT, text ?: "Sample text")
    }

    setResult(TextToSpeech.LANG_AVAILABLE, intent)
    finish()
  }

  /**
   * The extra holds a three-letter ISO 639 code such as "deu", which is matched against the ISO3
   * form of each two-letter language. A missing extra or no match falls back to the default
   * locale.
   */
  private fun getLocale(intent: Intent?): Locale =
      intent?.getStringExtra(KEY_LANGUAGE)?.let { id ->
        java.util.Locale.getISOLanguages().map { Locale(it) }.firstOrNull { it.isO3Language == id }
      } ?: Locale.getDefault()

  private fun getResourcesForLocale(locale: Locale): Resources {
    val resources = this.resources
    val configuration = resources.configuration
    return if (Utils.isJellyBeanMR1) {
      val conf = Configuration(configuration)
      conf.setLocale(locale)
      createConfigurationContext(conf).resources
    } else {
      // This branch changes the activity's own configuration in place, so the new locale stays on
      // its resources.
      this.resources.apply {
        configuration.locale = locale
        updateConfiguration(configuration, null)
      }
    }
  }

  private fun getSampleText(resources: Resources) =
      resources.getString(R.string.tts_service_sample_text)
}
