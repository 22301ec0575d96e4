/*
 * Common type for voice list rows, each one exposing its State.
 */
package com.sylelor.app.ui.voices

import com.sylelor.app.ui.shared.ListItem
import com.sylelor.engine.vo.State

interface VoiceListItem : ListItem {
    val state: State
}
