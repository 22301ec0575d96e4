/*
 * Renders HeaderItem entries of a mixed ListItem list as section headers. isForViewType claims
 * only positions holding a HeaderItem, onCreateViewHolder inflates the header layout, and
 * onBindViewHolder casts both the holder and the item before binding, relying on the adapter to
 * route only claimed positions here.
 */
package com.sylelor.app.ui.history.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylelor.app.R
import com.sylelor.app.ui.history.HeaderItem
import com.sylelor.app.ui.shared.AdapterDelegate
import com.sylelor.app.ui.shared.inflate
import com.sylelor.app.ui.shared.ListItem

class HeaderAdapterDelegate : AdapterDelegate<List<ListItem>>() {

    override fun isForViewType(items: List<ListItem>, position: Int) = items[position] is HeaderItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(parent.inflate(R.layout.item_header))

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind(items[position] as HeaderItem)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: HeaderItem) {
            // item.text is a string resource id, and getText resolves it as a CharSequence, so any
            // styling in the resource is kept.
            itemView.findViewById<TextView>(R.id.header).text = itemView.context.getText(item.text)
        }
    }

}
