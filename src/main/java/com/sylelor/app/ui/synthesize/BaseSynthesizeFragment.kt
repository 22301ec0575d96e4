/*
 * Links the screens built on this base to one activity-scoped SynthesizeViewModel, turning its
 * LiveData streams into view changes and user actions into view-model calls. onViewCreated sets up
 * the voice spinner, the suggestions list, the activity's floating action button and a debounced
 * text stream; onActivityCreated then fetches the view model and attaches observers tied to the
 * view lifecycle. Resource updates fill the spinner and switch the button between play and stop.
 * Suggestion events swap the list and its placeholder, and text and clear events rewrite the
 * field. Errors from the view model or the clipboard become a logged toast.
 */
package com.sylelor.app.ui.synthesize

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sylelor.app.R
import com.sylelor.app.di.Injectable
import com.sylelor.app.exception.ClipboardEmptyException
import com.sylelor.app.tts.StringEmptyException
import com.sylelor.app.tts.TextToSpeechException
import com.sylelor.app.ui.shared.EventObserver
import com.sylelor.app.ui.shared.SyleLorFragment
import com.sylelor.app.ui.shared.toast
import com.sylelor.app.ui.voices.VoiceItem
import com.sylelor.engine.data.model.History
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * The view must hold views with the ids text, voices, suggestions, suggestionsMissing and
 * container, and the activity one with the id fab, since each lookup here is used without a null
 * check.
 */
open class BaseSynthesizeFragment : SyleLorFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    protected lateinit var viewModel: SynthesizeViewModel

    /**
     * An activeSynthesis that is null, empty or only whitespace counts as idle, which gives the
     * play icon with the primary tint. Any other value gives the stop icon with the secondary
     * tint.
     */
    private val dataObserver = Observer<SynthesizeUiModel> { model ->
        adapter.items = model.items
        adapter.notifyDataSetChanged()
        requireActivity().run {
            if (model.activeSynthesis.isNullOrBlank()) {
                findViewById<FloatingActionButton>(R.id.fab).setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_play_black_24dp))
                findViewById<FloatingActionButton>(R.id.fab).supportImageTintList =
                    ContextCompat.getColorStateList(context!!, R.color.primary)
            } else {
                findViewById<FloatingActionButton>(R.id.fab).setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_stop_black_24dp))
                findViewById<FloatingActionButton>(R.id.fab).supportImageTintList =
                    ContextCompat.getColorStateList(context!!, R.color.secondary)
            }
        }
    }

    // An object, not a lambda: a lambda capturing nothing is one instance shared by every fragment,
    // and the activity-scoped LiveData refuses one observer for two fragments.
    private val loadingStateObserver = object : Observer<Int> {
        // The loading message id is only logged; no view reacts to it.
        override fun onChanged(messageId: Int?) {
            Timber.d("Loading message id=%s", messageId)
        }
    }

    protected lateinit var adapter: VoiceSpinnerAdapter
    private lateinit var suggestionsAdapter: SuggestionsAdapter
    /**
     * An empty list calls changeUi(false), which hides the list and shows the suggestionsMissing
     * placeholder.
     */
    private val suggestionsObserver = EventObserver<List<History>> { suggestions ->
        suggestionsAdapter.items = suggestions
        changeUi(suggestions.isNotEmpty())
    }

    /**
     * This runs after onViewCreated, so adapter and suggestionsAdapter already exist when the
     * observers that fill them are attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so every fragment built on this base shares one
        // SynthesizeViewModel and the same text, voices and synthesis state. The observers follow
        // the view, which is made anew on a return to this screen.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[SynthesizeViewModel::class.java]
        with(viewModel) {
            clear.observe(
                    viewLifecycleOwner,
                    EventObserver {
                        // Clearing the field also fires the debounced text stream from
                        // onViewCreated, so the suggestions refresh for the empty text.
                        requireView().findViewById<EditText>(R.id.text).text.clear()
                    }
            )

            errorLiveData.observe(
                    viewLifecycleOwner,
                    Observer { showError(it) }
            )
            loadingStateLiveData.observe(viewLifecycleOwner, loadingStateObserver)
            resourceLiveData.observe(viewLifecycleOwner, dataObserver)
            suggestions.observe(viewLifecycleOwner, suggestionsObserver)
            text.observe(
                    viewLifecycleOwner,
                    EventObserver {
                        // Text from a paste or a suggestion click lands here. The same change
                        // passes through the debounced stream and updates the suggestions again.
                        requireView().findViewById<EditText>(R.id.text).setText(it)
                    }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy can run without onActivityCreated having set viewModel, and reading an unset
        // lateinit would throw.
        if (this::viewModel.isInitialized) {
            viewModel.run {
                // The observers go with the view; any bound to the fragment itself, but for clear,
                // are dropped explicitly, since the activity-scoped view model outlives it.
                errorLiveData.removeObservers(this@BaseSynthesizeFragment)
                loadingStateLiveData.removeObservers(this@BaseSynthesizeFragment)
                resourceLiveData.removeObservers(this@BaseSynthesizeFragment)
                suggestions.removeObservers(this@BaseSynthesizeFragment)
                text.removeObservers(this@BaseSynthesizeFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = VoiceSpinnerAdapter(context!!)
        requireView().findViewById<Spinner>(R.id.voices).adapter = adapter
        suggestionsAdapter = SuggestionsAdapter(suggestionsClickListener)
        requireView().findViewById<RecyclerView>(R.id.suggestions).adapter = suggestionsAdapter
        // The button belongs to the activity, so each fragment's view replaces the previous click
        // listener; the last view created owns it.
        requireActivity().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { view ->

            if (requireView().findViewById<Spinner>(R.id.voices).selectedItem == null)
                // With no voice selected, for instance before any voices have arrived, a click
                // does nothing instead of failing on the VoiceItem cast.
                return@setOnClickListener

            // The one button toggles between states. While synthesizing it stops; otherwise it
            // sends the selected voice's id with the field's current text.
            if (viewModel.isSynthesizing()) {
                viewModel.stop()
            } else {
                val voiceId = (requireView().findViewById<Spinner>(R.id.voices).selectedItem as VoiceItem).id
                viewModel.synthesize(voiceId, requireView().findViewById<EditText>(R.id.text).text.toString())
            }
        }

        // Suggestions refresh only after typing pauses for 100 ms, so a burst of keystrokes sends
        // one update instead of one per character. Back on the main thread, the view model set in
        // onActivityCreated is there even for the text's first value.
        RxTextView.textChanges(requireView().findViewById<EditText>(R.id.text))
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.updateSuggestions(it.toString()) }, { Timber.e(it) })
    }


    protected fun paste() {
        val clipboard =
                context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first clip item is used; a missing clip, or one without text, is shown as an
        // error instead of pasting nothing.
        if (clipboard.primaryClip?.getItemAt(0)?.text != null) {
            val item = clipboard.primaryClip!!.getItemAt(0)
            // The field is not written here; it changes through the observer on viewModel.text
            // attached in onActivityCreated.
            viewModel.text(item.text.toString())
        } else
            showError(ClipboardEmptyException())
    }

    /**
     * Copies the container's current constraints and changes only the two visibilities before
     * applying them back. The list and the placeholder therefore always have opposite states: true
     * shows suggestions and hides suggestionsMissing.
     */
    private fun changeUi(showList: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.container))
        constraintSet.setVisibility(R.id.suggestions, if (showList) View.VISIBLE else View.GONE)
        constraintSet.setVisibility(R.id.suggestionsMissing, if (showList) View.GONE else View.VISIBLE)
        constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.container))
    }

    /**
     * A picked suggestion takes the same path as a paste, through viewModel.text, so the field and
     * the suggestions update together.
     */
    private val suggestionsClickListener = object : SuggestionsAdapter.ItemClickListener {
        override fun onClick(text: String) {
            viewModel.text(text)
        }
    }

    /**
     * Known exception types map to string resources, and a TextToSpeechException carries its own
     * resource id. Any other error falls back to localizedMessage, or to toString when that is
     * null.
     */
    private fun errorMessage(error: Throwable): String {
        log.warn("errorMessage", error)
        return when (error) {
            is ClipboardEmptyException ->
                getString(R.string.error_message_clipboard_empty)
            is SocketTimeoutException ->
                getString(R.string.error_message_data_error_timeout)
            is StringEmptyException ->
                getString(R.string.error_message_tts_empty_string)
            is TextToSpeechException ->
                getString(error.messageId)
            is UnknownHostException ->
                getString(R.string.error_message_data_error_host)
            else ->
                error.localizedMessage ?: error.toString()
        }
    }

    /**
     * The view model's error stream and paste both end here; each error is logged once, then shown
     * as a toast.
     */
    private fun showError(error: Throwable) {
        Timber.e(error)
        toast(errorMessage(error))
    }
}
