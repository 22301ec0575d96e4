package com.sylelor.app.ui.shared

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One view type of a RecyclerView adapter: which items it shows, and how it creates and binds
 * their view holders.
 */
abstract class AdapterDelegate<T> {

    /**
     * Delegates are asked in the order they were added, so the first one that accepts a position
     * wins.
     */
    abstract fun isForViewType(items: T, position: Int): Boolean

    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(items: T, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>)
}

/**
 * Dispatches an adapter's calls to its delegates; a delegate's view type is its index.
 */
class AdapterDelegatesManager<T> {

    private val delegates = mutableListOf<AdapterDelegate<T>>()

    fun addDelegate(delegate: AdapterDelegate<T>): AdapterDelegatesManager<T> {
        delegates.add(delegate)
        return this
    }

    fun getItemViewType(items: T, position: Int): Int {
        // indexOfFirst gives -1 when no delegate claims the item; that becomes an exception rather
        // than being passed on as a view type.
        val viewType = delegates.indexOfFirst { it.isForViewType(items, position) }
        if (viewType < 0) {
            throw IllegalArgumentException("No AdapterDelegate for the item at position $position")
        }
        return viewType
    }

    /**
     * viewType is a list index, so delegates must not be reordered or removed once the adapter has
     * handed out view types.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].onCreateViewHolder(parent)

    fun onBindViewHolder(items: T, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any> = emptyList()) {
        // Uses the holder's own view type, not a fresh lookup, so the delegate that created the
        // holder also binds it.
        delegates[holder.itemViewType].onBindViewHolder(items, position, holder, payloads)
    }
}
