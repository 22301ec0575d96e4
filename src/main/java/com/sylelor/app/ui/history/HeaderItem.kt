/*
 * List header keyed on a nullable favorite flag: true, false and null map to ids "1", "0" and "-1"
 * and to matching string resources.
 */
package com.sylelor.app.ui.history

import com.sylelor.app.R
import com.sylelor.app.ui.shared.ListItem

class HeaderItem(val favorite: Boolean?) : ListItem {
    override val id: String get() {
        return when (favorite) {
            true -> "1"
            false -> "0"
            else -> "-1"
        }
    }

    val text = when (favorite) {
        true -> R.string.history_state_favorite
        false -> R.string.history_state_generic
        else -> R.string.history_state_unknown
    }
}
