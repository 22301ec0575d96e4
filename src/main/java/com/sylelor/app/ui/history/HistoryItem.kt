/*
 * Exposes a History record as a list item keyed by its id.
 */
package com.sylelor.app.ui.history

import com.sylelor.app.ui.shared.ListItem
import com.sylelor.engine.data.model.History

class HistoryItem(val data: History) : ListItem {

    override val id: String get() = data.id
}
