/*
 * Keeps an immutable snapshot of the voice list, download statuses keyed by voice id and the voice
 * currently synthesizing, and flattens them into display rows. Each change method returns a copy,
 * and since copy() reruns init, items are rebuilt every time.
 */
package com.sylelor.app.ui.voices

import com.sylelor.app.vo.DownloadStatus
import com.sylelor.engine.data.model.Voice
import com.sylelor.engine.vo.State

data class VoicesUiModel(
        private val voices: List<Voice>,
        private val states: Map<String, DownloadStatus>,
        private val activeSynthesis: String?) {

    val isEmpty: Boolean

    var items: List<VoiceListItem>

    /**
     * Headers count as items, so isEmpty is true only when voices is empty.
     */
    init {
        this.items = createItems(voices)
        isEmpty = items.isEmpty()
    }

    /**
     * A later entry in the list overwrites an earlier one with the same id.
     */
    fun addBatchDownloadStatus(states: List<DownloadStatus>): VoicesUiModel {
        val map = HashMap(this.states)
        states.forEach { map[it.id] = it }

        return copy(states = map)
    }

    fun addDownloadStatus(status: DownloadStatus): VoicesUiModel {
        val states = HashMap(this.states)
        states[status.id] = status
        return copy(states = states)
    }

    /**
     * An id that is not present yields an equal copy.
     */
    fun removeDownloadStatus(id: String): VoicesUiModel {
        val states = states.filterKeys { it != id }
        return copy(states = states)
    }

    private fun createItems(voices: List<Voice>): List<VoiceListItem> {
        val output = mutableListOf<VoiceListItem>()
        // Starting at -1 matches no ordinal, so the first non-default voice always gets a header.
        var lastState = -1

        voices.map {
            VoiceItem(
                    data = it,
                    status = states[it.id],
                    synthesizing = it.id == activeSynthesis)
        }.forEach {
            // Each default voice gets its own DEFAULT header and leaves lastState unchanged;
            // states A, A, B give header A, v1, v2, header B, v3.
            if (it.data.isDefault) {
                output.add(HeaderItem(State.DEFAULT))
            } else if (lastState != it.state.ordinal) {
                lastState = it.state.ordinal
                output.add(HeaderItem(it.state))
            }
            output.add(it)
        }

        return output.toList()
    }
}
