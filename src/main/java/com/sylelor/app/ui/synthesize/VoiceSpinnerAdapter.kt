/*
 * Supplies VoiceItem rows to a spinner. Its own items list backs the count, item lookup and
 * position, in place of ArrayAdapter's storage. Both the closed view and the dropdown rows are
 * built by createItemView. That method inflates a new row, sets the name, picks a status label and
 * colour from the state, and shows either a flag image chosen for the screen density or the first
 * letter of the name.
 */
package com.sylelor.app.ui.synthesize

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sylelor.app.R
import com.sylelor.app.densityName
import com.sylelor.app.ui.shared.clearUrl
import com.sylelor.app.ui.shared.loadUrl
import com.sylelor.app.ui.voices.VoiceItem
import com.sylelor.engine.vo.State

class VoiceSpinnerAdapter(context: Context) : ArrayAdapter<VoiceItem>(context, R.layout.item_voice_spinner) {

	/**
	 * Replace the whole list to change the rows. Because getCount, getItem and getPosition read
	 * this list, ArrayAdapter's add or clear do not change what is shown.
	 */
	var items = emptyList<VoiceItem>()

	private val inflater = LayoutInflater.from(context)

	override fun getCount(): Int = items.size

	override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = createItemView(position, parent)

	override fun getItem(position: Int): VoiceItem = items[position]

	/**
	 * Uses equals on VoiceItem and returns -1 when the item is absent.
	 */
	override fun getPosition(item: VoiceItem): Int = items.indexOf(item)

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = createItemView(position, parent)

	/**
	 * convertView is not reused, so every call inflates a fresh row.
	 */
	private fun createItemView(position: Int, parent: ViewGroup): View {
		val view = inflater.inflate(R.layout.item_voice_spinner, parent, false)
		val item = getItem(position)

		// A state at or above AVAILABLE gets the offline label and green, and any lower state gets
		// the online label and gray.
		val statusText = if (item.state >= State.AVAILABLE) {
			R.string.fragment_synthesize_voice_offline
		} else {
			R.string.fragment_synthesize_voice_online
		}

		val statusColor = if (item.state >= State.AVAILABLE) {
			R.color.green
		} else {
			R.color.gray
		}

		view.findViewById<TextView>(R.id.name).text = item.data.name
		view.findViewById<TextView>(R.id.status).text = context.getString(statusText)
		view.findViewById<TextView>(R.id.status).setTextColor(ContextCompat.getColor(context, statusColor))

		setAvatar(view, item)

		return view
	}

	private fun setAvatar(view: View, voice: VoiceItem) {
		// With no flag, the image is cleared and the first character of the name is shown instead;
		// an empty name makes substring throw.
		if (voice.flag.isBlank()) {
			view.findViewById<ImageView>(R.id.avatar).clearUrl()
			view.findViewById<TextView>(R.id.avatarText).text = voice.data.name.substring(0, 1)
		} else {
			// update avatar
			val flagUrl = "https://download.voiceapp.example/android-tts/flags/${context.densityName}/${voice.flag}.png"
			view.findViewById<ImageView>(R.id.avatar).loadUrl(flagUrl)
		}
	}
}
