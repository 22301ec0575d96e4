/*
 * RecyclerView adapter for the history list, which mixes header items and history entries. View
 * type, view creation and binding all go through a delegates manager that holds a header delegate
 * and a history delegate built with the click listener. Assigning a new items list triggers
 * autoNotify, which compares the old and new lists by id.
 */
package com.sylelor.app.ui.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylelor.app.ui.history.delegates.HeaderAdapterDelegate
import com.sylelor.app.ui.history.delegates.HistoryAdapterDelegate
import com.sylelor.app.ui.shared.AdapterDelegatesManager
import com.sylelor.app.ui.shared.AutoUpdatableAdapter
import com.sylelor.app.ui.shared.ListItem
import kotlin.properties.Delegates

class HistoryAdapter(listener: HistoryAdapterDelegate.ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    AutoUpdatableAdapter {

    private val delegatesManager = AdapterDelegatesManager<List<ListItem>>()

    // Items are matched by id when computing the change notifications.
    var items: List<ListItem> by Delegates.observable(listOf()) { _, old, new ->
        autoNotify(this, old, new) { o, n -> o.id == n.id }
    }

    init {
        delegatesManager.addDelegate(HeaderAdapterDelegate())
        delegatesManager.addDelegate(HistoryAdapterDelegate(listener))

        // Stable ids let RecyclerView keep views across updates, and getItemId below supplies
        // them.
        this.setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegatesManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegatesManager.onBindViewHolder(items, position, holder)

    override fun getItemId(position: Int): Long {
        // The Long id is the hashCode of the item's String id, so header "1" gives 49.
        return items.get(position).id.hashCode().toLong()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        delegatesManager.getItemViewType(items, position)
}
