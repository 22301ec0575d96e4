/*
 * Renders HistoryItem rows showing an entry's text, how often it was used, how long ago, and a
 * star for its favorite state. onBindViewHolder first wires click streams to the
 * ItemClickListener, then fills the views. Row taps report the entry text and star taps report the
 * entry id. The background and foreground views are looked up only in bind and exposed as lateinit
 * fields, so reading them before the first bind throws.
 */
package com.sylelor.app.ui.history.delegates

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.sylelor.app.R
import com.sylelor.app.ui.history.HistoryItem
import com.sylelor.app.ui.shared.AdapterDelegate
import com.sylelor.app.ui.shared.inflate
import com.sylelor.app.ui.shared.ListItem
import com.sylelor.engine.data.model.History

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class HistoryAdapterDelegate(private val listener: ItemClickListener) : AdapterDelegate<List<ListItem>>() {

    override fun isForViewType(items: List<ListItem>, position: Int) = items[position] is HistoryItem

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent.inflate(R.layout.item_history))

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The cast holds because isForViewType matched this position to a HistoryItem.
        val data = (items[position] as HistoryItem).data
        (holder as ViewHolder).applyListener(data, listener)
        holder.bind(data)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var background: View
        lateinit var foreground: View

        fun applyListener(history: History, listener: ItemClickListener) {
            // Clicks are debounced by 10 ms, so taps closer together than that collapse into one.
            // debounce emits on a background scheduler, which is why observeOn moves delivery back
            // to the main thread. The history captured here decides which text is reported.
            RxView.clicks(itemView)
                    .map(AnyToUnit)
                    .debounce(10, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        listener.onClick(history.text)
                    }

            val favorite = itemView.findViewById<ImageView>(R.id.favorite)
            // The star stream is debounced the same way but has no observeOn, so onFavoriteClick
            // runs on the debounce scheduler's thread, not the main thread.
            RxView.clicks(favorite)
                    .map(AnyToUnit)
                    .debounce(10, TimeUnit.MILLISECONDS)
                    .subscribe {
                        listener.onFavoriteClick(history.id)
                    }
        }

        fun bind(history: History) {
            background = itemView.findViewById<ConstraintLayout>(R.id.backgroundView)
            foreground = itemView.findViewById<ConstraintLayout>(R.id.foregroundView)

            itemView.findViewById<TextView>(R.id.primary).text = history.text
            // Formats the age against the current time, at second granularity and with abbreviated
            // units, then lowercases the first character so it reads mid-sentence inside the
            // template.
            val relTime = DateUtils.getRelativeTimeSpanString(history.timestamp, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString().decapitalize()
            // The template takes the use count as its first argument and the relative time as its
            // second.
            val info = String.format(itemView.context.getString(R.string.template_history_used), history.count, relTime)
            itemView.findViewById<TextView>(R.id.info).text = info
            // Favorites get the solid star tinted yellow, and other entries get the outline star
            // in grey.
            val (star, tint) = if (history.favorite) {
                Pair(R.drawable.ic_star_solid_black_24dp, R.color.yellow)
            } else {
                Pair(R.drawable.ic_star_black_24dp, R.color.google_grey600)
            }

            itemView.findViewById<ImageView>(R.id.favorite).setImageResource(star)
            DrawableCompat.setTint(itemView.findViewById<ImageView>(R.id.favorite).drawable, ContextCompat.getColor(itemView.context, tint))
        }
    }


    /**
     * The row tap passes the entry's text and the star tap passes its id.
     */
    interface ItemClickListener {
        fun onClick(text: String)
        fun onFavoriteClick(id: String)
    }
}
