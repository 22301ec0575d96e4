package com.sylelor.app.ui.voices

import com.sylelor.app.getReadableFileSize
import com.sylelor.app.vo.DownloadStatus
import com.sylelor.engine.data.model.Voice
import com.sylelor.engine.vo.State

data class VoiceItem(val data: Voice, val status: DownloadStatus?,
					 val synthesizing: Boolean = false) : VoiceListItem {

    /**
     * Voice ids and header ids share one id space, and the adapter diffs and hashes both.
     */
    override val id = data.id
    override val state = data.state
	val genderCode = data.gender.code
	val languageCode = data.image.language.code
	val size = data.image.size
	val fileSize = size.getReadableFileSize()
	/**
	 * A voice counts as online when its image names an engine; both null and empty count as
	 * offline.
	 */
	val isOnline = !data.image.engine.isNullOrEmpty()

	val flag
		get() = data.image.language.language + "-" + data.image.language.country

	/**
     * Whether there is a download status for the voice.
     * @return true if status is not null or false otherwise
     */
    fun hasStatus(): Boolean = status != null

	/**
	 * Status is left out, so the log line shows only id, state and the synthesizing flag.
	 */
	override fun toString(): String {
		return "$id: $state synthesizing=$synthesizing"
	}
}
