/*
 * Holds one voice plus an optional download status, and works out the detail screen's visibility
 * flags from them once, when the model is built. The add and remove methods return copies, so each
 * status change gives a freshly computed model.
 */
package com.sylelor.app.ui.detail

import com.sylelor.app.ui.voices.VoiceItem
import com.sylelor.app.vo.DownloadStatus
import com.sylelor.engine.data.model.Voice
import com.sylelor.engine.vo.State

data class DetailUiModel(
        private val voice: Voice,
        val status: DownloadStatus?
) {
    var item: VoiceItem = VoiceItem(data = voice, status = null, synthesizing = false)

    val price = item.data.price

    val buyVisible = item.state == State.TO_BUY

    /**
     * Download and cancel share the same states and differ only on whether a status is present, so
     * at most one of them is visible.
     */
    val downloadVisible = ((item.state == State.TO_DOWNLOAD) or (item.state == State.TO_UPDATE))
            .and(status == null)

    val cancelVisible = ((item.state == State.TO_DOWNLOAD) or (item.state == State.TO_UPDATE))
            .and(status != null)

    val uninstallVisible = item.state == State.AVAILABLE

    val placeholder = item.data.name.substring(0, 1)

    val hasFlag = item.flag.isNotBlank()

    fun addDownloadStatus(status: DownloadStatus?) = copy(status = status)

    fun removeDownloadStatus() = copy(status = null)
}
