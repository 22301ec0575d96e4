/*
 * Renders the header rows of a mixed VoiceListItem list. isForViewType claims the positions that
 * hold a HeaderItem, and onCreateViewHolder inflates item_header. onBindViewHolder casts both
 * holder and item without checks, so it depends on the delegate only receiving positions it
 * claimed.
 */
package com.sylelor.app.ui.voices.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylelor.app.R
import com.sylelor.app.ui.shared.AdapterDelegate
import com.sylelor.app.ui.shared.inflate
import com.sylelor.app.ui.voices.HeaderItem
import com.sylelor.app.ui.voices.VoiceListItem

class HeaderAdapterDelegate : AdapterDelegate<List<VoiceListItem>>() {

    override fun isForViewType(items: List<VoiceListItem>, position: Int) =
        items[position] is HeaderItem

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent.inflate(R.layout.item_header))

    override fun onBindViewHolder(items: List<VoiceListItem>, position: Int,
                                  holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind(items[position] as HeaderItem)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: HeaderItem) {
            with(itemView.findViewById(R.id.header) as TextView) {
                // item.text is a string resource id; getText returns a CharSequence, so any
                // styling in the resource is kept.
                text = itemView.context.getText(item.text)
            }
        }
    }
}
