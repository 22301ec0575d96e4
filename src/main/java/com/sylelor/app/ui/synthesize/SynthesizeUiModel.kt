package com.sylelor.app.ui.synthesize

import com.sylelor.app.ui.voices.VoiceItem
import com.sylelor.engine.data.model.Voice

/**
 * What the synthesize screens show: the voices to choose from, the text, and the id of the voice
 * speaking now (null when none).
 */
data class SynthesizeUiModel(
    val voices: List<Voice>,
    val text: String,
    val activeSynthesis: String?
) {
    /**
     * Recomputed on every read; when activeSynthesis is null no voice is marked active.
     */
    val items: List<VoiceItem>
        get() = voices.map { VoiceItem(it, null, it.id == activeSynthesis) }
}
