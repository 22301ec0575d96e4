package com.sylelor.app.ui.shared

/**
 * An item of a list adapter: the id tells items apart when the list changes.
 */
interface ListItem {
    /**
     * Must stay the same for one item across updates and differ between items.
     */
    val id: String
}
