/*
 * Data binding adapters turn view-model values into view text, visibility, enabled state and
 * images. The flag and imageUrl adapters both end in imageUri, which either clears or loads the
 * image.
 */
package com.sylelor.app.util

import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.databinding.BindingAdapter
import com.sylelor.app.R
import com.sylelor.app.densityName
import com.sylelor.app.getReadableFileSize
import com.sylelor.app.ui.shared.clearUrl
import com.sylelor.app.ui.shared.loadUri
import com.sylelor.app.vo.DownloadStatus
import com.sylelor.engine.vo.State

@BindingAdapter(value = ["languageCode", "genderCode"], requireAll = true)
fun TextView.info( languageCode: Int, genderCode: Int) {

    // languageCode is used directly as an index into the supported-languages array, so a code
    // outside the array throws.
    val languageName = resources.getStringArray(R.array.list_supported_languages)[languageCode]

    // Only 0 and 1 map to named genders; any other code shows the unknown label.
    val genderName = when(genderCode) {
        0 -> context.getString(R.string.gender_male)
        1 -> context.getString(R.string.gender_female)
        else -> context.getString(R.string.gender_unknown)
    }

    val template = context.getString(R.string.template_secondary_line)
    // The template receives the gender name first and the language name second.
    text = String.format(template, genderName, languageName)
}

@BindingAdapter("flag")
fun ImageView.flag(flag: String?) {

    val density = context.densityName
    // The URL picks the flag image folder from the screen density name, for example a density
    // segment followed by the flag file name.
    val url = "https://downloads.example/android-tts/flags/$density/$flag.png"

    // A null flag clears the image rather than loading the built URL.
    if (flag == null)
        imageUrl(null)
    else
        imageUrl(url)
}

@BindingAdapter(value = ["downloadStatus"])
fun TextView.downloadStatus(status: DownloadStatus?) {

    // Pending shows the string resource held by its reason. Progress shows current and total as
    // readable sizes. Any other status, including null, leaves the text empty.
    text = when(status) {

        is DownloadStatus.Pending -> context.getString(status.reason.id)

        is DownloadStatus.Progress -> {
            val template = context.getString(R.string.template_download_progress_text)
            String.format(
                    template,
                    status.current.getReadableFileSize(),
                    status.total.toLong().getReadableFileSize())
        }

        else -> ""
    }
}

@BindingAdapter(
        value = ["state", "isOnline"],
        requireAll = true)
fun TextView.status(
        state: State?,
        isOnline: Boolean) {

    // Branches are checked in order. TO_BUY and TO_DOWNLOAD each pick their text by connectivity.
    // A null state falls through to the unknown message.
    text = when {
        state == State.AVAILABLE -> context.getText(R.string.message_state_available)
        state == State.DISABLED -> context.getText(R.string.message_state_disabled)
        state == State.TO_BUY && isOnline -> context.getText(R.string.message_state_buy_available)
        state == State.TO_BUY && !isOnline -> context.getText(R.string.message_state_buy_unavailable)
        state == State.TO_DOWNLOAD && isOnline -> context.getText(R.string.message_state_download_available)
        state == State.TO_DOWNLOAD && !isOnline -> context.getText(R.string.message_state_download_unavailable)
        state == State.TO_UPDATE -> context.getText(R.string.message_state_update)
        else -> context.getText(R.string.message_state_unknown)
    }
}

@BindingAdapter(
        value = ["state", "isOnline"],
        requireAll = true)
fun Button.status(
        state: State?,
        isOnline: Boolean) {

    // A null state counts as DISABLED. The button is enabled when the state sorts at or after
    // AVAILABLE, or whenever the device is online.
    isEnabled = (state ?: State.DISABLED) >= State.AVAILABLE ||
                     isOnline
}

@BindingAdapter("goneUnless")
fun View.goneUnless(visible: Boolean) {

    visibility = if (visible)
        View.VISIBLE else View.GONE
}

@BindingAdapter(
        value = ["imageUri"],
        requireAll = false)
fun ImageView.imageUri(imageUri: Uri?) {

    if (imageUri == null)
        clearUrl()
    else
        loadUri(imageUri)
}

@BindingAdapter(
        value = ["imageUrl"],
        requireAll = false)
fun ImageView.imageUrl(imageUrl: String?) {
    // A string is parsed into a Uri so that both URL forms go through the same clear-or-load path.
    imageUri(if (imageUrl != null) Uri.parse(imageUrl) else null)
}
