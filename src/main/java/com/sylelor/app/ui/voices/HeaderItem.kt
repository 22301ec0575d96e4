/*
 * Turns a voice State into a section header that shows a string resource and is identified by the
 * state's name.
 */
package com.sylelor.app.ui.voices

import androidx.annotation.StringRes
import com.sylelor.app.R
import com.sylelor.engine.vo.State

class HeaderItem(override val state: State) : VoiceListItem {
    override val id = state.name

    /**
     * The when has no else branch, so a new State constant needs its own string here.
     */
    @get:StringRes
    val text = when (state) {
		State.AVAILABLE -> R.string.state_available
        State.DISABLED -> R.string.state_disabled
        State.TO_BUY -> R.string.state_to_buy
        State.TO_DOWNLOAD -> R.string.state_downloads
        State.TO_UPDATE -> R.string.state_updates
		State.DEFAULT -> R.string.state_default
    }
}
