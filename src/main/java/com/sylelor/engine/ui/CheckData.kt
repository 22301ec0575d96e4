/*
 * Answers the TTS voice-data check: it reads the supported locales from EngineRepository and
 * reports failure when there are none. Otherwise it returns their locale strings split into
 * available and unavailable lists and finishes.
 */
package com.sylelor.engine.ui

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AppCompatActivity
import com.sylelor.engine.repository.EngineRepository
import com.sylelor.engine.vo.State

class CheckData : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val locales = EngineRepository.getInstance(applicationContext).getAllSupportedLocale()
    if (locales.isNullOrEmpty()) {
      setResult(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL)
      finish()
      return
    }

    // States compare by order, and AVAILABLE or higher counts as available. The two filters are
    // complementary, so each locale lands in exactly one list.
    val supported = ArrayList(locales
        .filter { it.state >= State.AVAILABLE }
        .map { it.toLocaleString() })

    val unsupported = ArrayList(locales
        .filter { it.state < State.AVAILABLE }
        .map { it.toLocaleString() })

    val intent = Intent().apply {
      putStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES, supported)
      putStringArrayListExtra(TextToSpeech.Engine.EXTRA_UNAVAILABLE_VOICES, unsupported)
    }

    setResult(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, intent)
    finish()
  }
}
