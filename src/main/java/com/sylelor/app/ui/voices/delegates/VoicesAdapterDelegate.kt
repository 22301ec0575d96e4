/*
 * Renders VoiceItem rows: name, avatar, a second line that is either text or download progress,
 * and an action chip. Each bind runs applyListener and then bind on the recycled holder.
 * applyListener turns the voice's state, synthesizing flag and download status into an Action and
 * wires it to the ItemClickListener. bind styles and labels the chip from those same inputs, sets
 * the avatar and fills the second line. changeLayout then switches between the progress bar and
 * the secondary text.
 */
package com.sylelor.app.ui.voices.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.sylelor.app.R
import com.sylelor.app.densityName
import com.sylelor.app.ui.shared.AdapterDelegate
import com.sylelor.app.ui.shared.clearUrl
import com.sylelor.app.ui.shared.inflate
import com.sylelor.app.ui.shared.loadUrl
import com.sylelor.app.ui.voices.VoiceItem
import com.sylelor.app.ui.voices.VoiceListItem
import com.sylelor.app.vo.Action
import com.sylelor.app.vo.DownloadStatus
import com.sylelor.engine.vo.State

class VoicesAdapterDelegate(
    private val listener: ItemClickListener
) : AdapterDelegate<List<VoiceListItem>>() {

    override fun isForViewType(items: List<VoiceListItem>, position: Int) =
        items[position] is VoiceItem

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent.inflate(R.layout.item_voice))

    /**
     * Both casts rely on isForViewType having matched a VoiceItem at this position. The payloads
     * are ignored, so every bind redraws the whole row.
     */
    override fun onBindViewHolder(items: List<VoiceListItem>, position: Int,
                                  holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).applyListener(items[position] as VoiceItem, listener)
        holder.bind(items[position] as VoiceItem)
    }

    /**
     * onClick gets the voice id and navigation extras. onActionClick gets the Action chosen in
     * applyListener when the row was bound.
     */
    interface ItemClickListener {
        fun onClick(id: String, extras: FragmentNavigator.Extras)
        fun onActionClick(id: String, action: Action)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(voice: VoiceItem) {
            itemView.findViewById<TextView>(R.id.name).text = voice.data.name
            this.setAction(voice)
            this.setAvatar(voice)
            this.setSecondLine(voice)
        }

        fun applyListener(voice: VoiceItem, listener: ItemClickListener) {
            itemView.apply {
                // Disabled voices get no click listeners; those set when the recycled view held
                // another voice are removed.
                if (voice.state == State.DISABLED) {
                    setOnClickListener(null)
                    findViewById<Chip>(R.id.action).setOnClickListener(null)
                    findViewById<Chip>(R.id.action).setOnCloseIconClickListener(null)
                    return@apply
                }
                // FragmentNavigatorExtras() with no pairs gives empty extras, so no shared-element
                // transition is requested.
                setOnClickListener { listener.onClick(voice.id, FragmentNavigatorExtras()) }
                // The action is fixed when the row is bound, so a change of state shows only after
                // a rebind. For example, an AVAILABLE voice that is synthesizing turns the TRY
                // action into STOP. A TO_DOWNLOAD voice with a non-null status turns DOWNLOAD into
                // CANCEL.
                val action = getAction(voice.state).let {
                    if (it is Action.TRY && voice.synthesizing) Action.STOP else it
                }.let {
                    if (it is Action.DOWNLOAD && voice.status != null) Action.CANCEL else it
                }
                // Tapping the chip body or its close icon sends the same action.
                itemView.findViewById<Chip>(R.id.action).setOnClickListener {
                    listener.onActionClick(voice.id, action)
                }
                itemView.findViewById<Chip>(R.id.action).setOnCloseIconClickListener {
                    listener.onActionClick(voice.id, action)
                }
            }
        }

        /**
         * A Pending download shows the string resource named by its reason. Any other case shows
         * the template filled with the gender first and the language second.
         */
        private fun getSecondLineText(voice: VoiceItem) = itemView.run {
            if (voice.hasStatus() && voice.status is DownloadStatus.Pending) {
                context.getString(voice.status.reason.id)
            } else {
                // The language code is used directly as an index into list_supported_languages, so
                // it must be a valid index into that array.
                val language = resources.getStringArray(R.array.list_supported_languages)[voice.data.image.language.code]
                // Gender code 0 maps to male and 1 to female; any other code maps to unknown.
                val gender = when (voice.data.gender.code) {
                    0 -> context.getString(R.string.gender_male)
                    1 -> context.getString(R.string.gender_female)
                    else -> context.getString(R.string.gender_unknown)
                }
                String.format(context.getString(R.string.template_secondary_line), gender, language)
            }
        }

        /**
         * A blank flag clears the image and shows the first character of the name, so the name
         * must not be empty here. Otherwise a flag image is loaded from a path built from the
         * screen density name and the flag value.
         */
        private fun setAvatar(voice: VoiceItem) {
            if (voice.flag.isBlank()) {
                itemView.findViewById<ImageView>(R.id.avatar).clearUrl()
                itemView.findViewById<TextView>(R.id.avatarText).text =
                    voice.data.name.substring(0, 1)
            } else {
                itemView.findViewById<ImageView>(R.id.avatar).loadUrl("https://downloads.example/android-tts/flags/${itemView.context.densityName}/${voice.flag}.png")
            }
        }

        /**
         * A Progress status updates only the progress bar and leaves the secondary text as it was.
         * Every other case rewrites the text. changeLayout then shows whichever of the two views
         * matches.
         */
        private fun setSecondLine(voice: VoiceItem) {
            if (voice.hasStatus() && voice.status is DownloadStatus.Progress) {
                itemView.findViewById<ProgressBar>(R.id.progress).progress = voice.status.value
            } else {
                itemView.findViewById<TextView>(R.id.secondary).text = getSecondLineText(voice)
            }
            changeLayout(voice.status is DownloadStatus.Progress)
        }

        /**
         * The state picks one of three palettes. TO_BUY uses the buy colours, TO_UPDATE and
         * TO_DOWNLOAD share the download colours, and every other state uses the defaults. The
         * icon and the label also depend on the synthesizing flag and the download status.
         */
        private fun setAction(voice: VoiceItem) {
            val chipBackground = when (voice.state) {
                State.TO_BUY -> ContextCompat.getColorStateList(itemView.context, R.color.chip_background_buy)
                State.TO_UPDATE,
                State.TO_DOWNLOAD -> ContextCompat.getColorStateList(itemView.context, R.color.chip_background_download)
                else -> ContextCompat.getColorStateList(itemView.context, R.color.chip_background)
            }
            val chipIcon = when (voice.state) {
                State.TO_BUY -> ContextCompat.getColorStateList(itemView.context, R.color.chip_icon_buy)
                State.TO_UPDATE,
                State.TO_DOWNLOAD -> ContextCompat.getColorStateList(itemView.context, R.color.chip_icon_download)
                else -> ContextCompat.getColorStateList(itemView.context, R.color.chip_icon)
            }
            val icon = getImageId(voice)
            val chipText = when (voice.state) {
                State.TO_BUY -> ContextCompat.getColor(itemView.context, R.color.google_lightgreen700)
                State.TO_UPDATE,
                State.TO_DOWNLOAD -> ContextCompat.getColor(itemView.context, R.color.google_lightblue700)
                else -> ContextCompat.getColor(itemView.context, R.color.black)
            }
            val chipStroke = when (voice.state) {
                State.TO_BUY -> ContextCompat.getColorStateList(itemView.context, R.color.chip_stroke_buy)
                State.TO_UPDATE,
                State.TO_DOWNLOAD -> ContextCompat.getColorStateList(itemView.context, R.color.chip_stroke_download)
                else -> ContextCompat.getColorStateList(itemView.context, R.color.chip_stroke)
            }
            itemView.findViewById<Chip>(R.id.action).apply {
                chipBackgroundColor = chipBackground
                chipStrokeColor = chipStroke
                closeIconTint = chipIcon
                // The close icon slot carries the state icon, which makes it the chip's action
                // icon.
                closeIcon = ContextCompat.getDrawable(itemView.context, icon)
                text = getActionText(voice)
                setTextColor(chipText)
            }
        }

        /**
         * For example, a TO_DOWNLOAD voice with no status shows its file size. With a Pending
         * status it shows the cancel label, and with a Progress status it shows that status's
         * toString. States not listed here show the disabled label.
         */
        private fun getActionText(voice: VoiceItem) = when {
            voice.state == State.AVAILABLE && !voice.synthesizing -> itemView.context.getString(R.string.state_action_available)
            voice.state == State.AVAILABLE && voice.synthesizing -> itemView.context.getString(R.string.state_action_stop)
            voice.state == State.TO_BUY -> voice.data.price
            (voice.state == State.TO_UPDATE || voice.state == State.TO_DOWNLOAD) && !voice.hasStatus() -> voice.fileSize
            (voice.state == State.TO_UPDATE || voice.state == State.TO_DOWNLOAD) && voice.hasStatus() && voice.status !is DownloadStatus.Progress -> itemView.context.getString(R.string.state_action_cancel)
            (voice.state == State.TO_UPDATE || voice.state == State.TO_DOWNLOAD) && voice.hasStatus() && voice.status is DownloadStatus.Progress -> voice.status.toString()
            else -> itemView.context.getString(R.string.state_action_disabled)
        }

        /**
         * The branches follow getActionText, except that any status on a downloadable voice shows
         * the cancel icon, including during progress.
         */
        private fun getImageId(voice: VoiceItem) = when {
            voice.state == State.AVAILABLE && !voice.synthesizing -> R.drawable.ic_play_black_24dp
            voice.state == State.AVAILABLE && voice.synthesizing -> R.drawable.ic_stop_black_24dp
            voice.state == State.TO_BUY -> R.drawable.ic_shopping_basket_black_24dp
            (voice.state == State.TO_UPDATE || voice.state == State.TO_DOWNLOAD) && !voice.hasStatus() -> R.drawable.ic_cloud_download_black_24dp
            (voice.state == State.TO_UPDATE || voice.state == State.TO_DOWNLOAD) && voice.hasStatus() -> R.drawable.ic_times_circle_black_24dp
            else -> R.drawable.ic_exclamation_circle_red_24dp
        }

        /**
         * TO_BUY gives a buy action with a null argument. AVAILABLE gives a try action that
         * carries the sample text string. Every other state is UNPERMITTED.
         */
        private fun getAction(state: State) = when (state) {
            State.TO_BUY -> Action.buy(null)
            State.TO_UPDATE,
            State.TO_DOWNLOAD -> Action.DOWNLOAD
            State.AVAILABLE -> Action.makeTry(itemView.context.getString(R.string.tts_service_sample_text))
            else -> Action.UNPERMITTED
        }

        // Swaps the progress bar and the secondary text only when the download state changed
        private fun changeLayout(isDownloading: Boolean) {
            with(itemView.findViewById<ProgressBar>(R.id.progress)) {
                // Work is done only when the visibility differs from what is needed. For example,
                // a progress bar that is already VISIBLE while isDownloading is true is left
                // alone.
                if ((visibility == View.VISIBLE) != isDownloading) {
                    // The set is cloned from the current layout so that applyTo changes only these
                    // two visibilities. The cast requires the item's root view to be a
                    // ConstraintLayout, or it throws ClassCastException.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(this@ViewHolder.itemView as ConstraintLayout)
                    constraintSet.setVisibility(R.id.progress, if (isDownloading) View.VISIBLE else View.GONE)
                    constraintSet.setVisibility(R.id.secondary, if (isDownloading) View.GONE else View.VISIBLE)
                    constraintSet.applyTo(this@ViewHolder.itemView as ConstraintLayout)
                }
            }
        }

    }
}
