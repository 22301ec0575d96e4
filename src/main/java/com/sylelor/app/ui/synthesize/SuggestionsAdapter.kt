/*
 * Lists History entries as text rows. Assigning items replaces the whole list and redraws every
 * row, and a tap on a row passes that entry's text to the listener given at construction.
 */
package com.sylelor.app.ui.synthesize

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylelor.app.R
import com.sylelor.app.ui.shared.inflate
import com.sylelor.engine.data.model.History

/**
 * Texts from history that match what is typed; a tap hands the text to the listener.
 */
class SuggestionsAdapter(private val listener: ItemClickListener) : RecyclerView.Adapter<SuggestionsAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onClick(text: String)
    }

    var items: List<History> = emptyList()
        set(value) {
            field = value
            // Redraws all rows, since no per-item change is worked out; an empty list shows no
            // rows.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(R.layout.item_suggestion))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(history: History) {
            itemView.findViewById<TextView>(R.id.suggestionText).text = history.text
            // The listener is set on each bind, so a recycled holder always reports the text it
            // now shows.
            itemView.setOnClickListener { listener.onClick(history.text) }
        }
    }
}
