/*
 * Drives a RecyclerView of state headers and voice rows. Assigning model replaces items, and the
 * items observer calls autoNotify with ids as identity to produce change notifications. View
 * creation, binding and view types all go through a manager holding a header delegate and a voice
 * delegate.
 */
package com.sylelor.app.ui.voices

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylelor.app.ui.shared.AdapterDelegatesManager
import com.sylelor.app.ui.shared.AutoUpdatableAdapter
import com.sylelor.app.ui.voices.delegates.HeaderAdapterDelegate
import com.sylelor.app.ui.voices.delegates.VoicesAdapterDelegate
import kotlin.properties.Delegates

class VoicesAdapter(listener: VoicesAdapterDelegate.ItemClickListener) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>(), AutoUpdatableAdapter {

	private val delegatesManager = AdapterDelegatesManager<List<VoiceListItem>>()

	var model: VoicesUiModel = VoicesUiModel(emptyList(), hashMapOf(), null)
		set(value) {
			field = value
			items = value.items
		}

	/**
	 * Runs on every assignment, even when the new list is equal. Old and new entries count as the
	 * same item when their ids match.
	 */
	var items: List<VoiceListItem> by Delegates.observable(emptyList()) { _, oldItems, newItems ->
		autoNotify(this, oldItems, newItems) { o, n -> o.id == n.id }
	}

	init {
		delegatesManager.addDelegate(HeaderAdapterDelegate())
		delegatesManager.addDelegate(VoicesAdapterDelegate(listener))

		// Stable ids come from getItemId, which hashes each item's string id to a Long.
		setHasStableIds(true)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return delegatesManager.onCreateViewHolder(parent, viewType)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		delegatesManager.onBindViewHolder(items, position, holder)
	}

	override fun getItemId(position: Int): Long = items[position].id.hashCode().toLong()

	override fun getItemCount(): Int = items.size

	override fun getItemViewType(position: Int): Int {
		return delegatesManager.getItemViewType(items, position)
	}
}
