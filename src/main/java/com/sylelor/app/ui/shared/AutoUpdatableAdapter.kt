/*
 * Compares an adapter's old and new item lists with DiffUtil and sends the adapter only the
 * inserts, removals, moves and changes it finds, instead of a full refresh.
 */
package com.sylelor.app.ui.shared

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets an adapter notify only the changes between its old and new items, found with DiffUtil.
 */
interface AutoUpdatableAdapter {

    fun <T> autoNotify(adapter: RecyclerView.Adapter<*>, old: List<T>, new: List<T>, compare: (T, T) -> Boolean) {
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            // compare decides identity, for example by id; only pairs it accepts are then checked
            // with equals for changed contents.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                compare(old[oldItemPosition], new[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition] == new[newItemPosition]

            override fun getOldListSize() = old.size

            override fun getNewListSize() = new.size
        })
        // Call this once the adapter already serves the new list, because the notifications
        // describe that list.
        diff.dispatchUpdatesTo(adapter)
    }
}
