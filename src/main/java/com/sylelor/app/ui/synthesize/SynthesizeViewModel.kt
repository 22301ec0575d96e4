/*
 * Backs the synthesize screen: it loads either one voice or all voices, filters them into a UI
 * model, runs synthesis and publishes history suggestions and text events. Each use case reports
 * through an inner subscriber class, and these subscribers update the shared `model` snapshot and
 * push it to resourceLiveData, while any error goes to errorLiveData. A synthesis call marks the
 * model as active before it starts, and completion, error or stop clears that mark. onCleared
 * disposes all four use cases.
 */
package com.sylelor.app.ui.synthesize

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sylelor.app.ui.detail.domain.GetVoiceUseCase
import com.sylelor.app.ui.shared.Event
import com.sylelor.app.ui.shared.SingleLiveEvent
import com.sylelor.app.ui.shared.domain.SynthesizeUseCase
import com.sylelor.app.ui.synthesize.domain.GetHistorySuggestionsUseCase
import com.sylelor.app.ui.voices.domain.GetVoicesUseCase
import com.sylelor.app.vo.Resource
import com.sylelor.engine.data.model.History
import com.sylelor.engine.data.model.Voice
import com.sylelor.engine.vo.State

import io.reactivex.subscribers.ResourceSubscriber

import javax.inject.Inject

class SynthesizeViewModel @Inject constructor(private val getHistorySuggestionsUseCase: GetHistorySuggestionsUseCase,
                                              private val getVoiceUseCase: GetVoiceUseCase,
                                              private val getVoicesUseCase: GetVoicesUseCase,
                                              private val synthesizeUseCase: SynthesizeUseCase
) : ViewModel() {

	/**
	 * Receives errors from every subscriber, including Failure resources that the voice
	 * subscribers pass on to onError.
	 */
	val errorLiveData = SingleLiveEvent<Throwable>()
	/**
	 * Carries the state id taken from Loading resources.
	 */
	val loadingStateLiveData = MutableLiveData<Int>()
	/**
	 * Subscribers assign this with .value, which LiveData allows only on the main thread.
	 */
	val resourceLiveData = MutableLiveData<SynthesizeUiModel>()

	/**
	 * The Event wrappers below are set with postValue, so they can be sent from any thread.
	 */
	private val _clear = MutableLiveData<Event<Unit>>()
	val clear: LiveData<Event<Unit>> = _clear

	private val _suggestions = MutableLiveData<Event<List<History>>>()
	val suggestions: LiveData<Event<List<History>>> = _suggestions

	private val _text = MutableLiveData<Event<String>>()
	val text: LiveData<Event<String>> = _text

	/**
	 * The single snapshot of the screen. Each change copies it and republishes it, so an update to
	 * voices keeps activeSynthesis and an update to activeSynthesis keeps voices.
	 */
	private var model = SynthesizeUiModel(emptyList(), "", null)

	override fun onCleared() {
		getHistorySuggestionsUseCase.dispose()
		getVoiceUseCase.dispose()
		getVoicesUseCase.dispose()
		synthesizeUseCase.dispose()
	}

	/**
	 * A null id loads all voices with RequestValues(false), and any other id loads just that
	 * voice. Both paths end in createUiModel, which replaces the voice list.
	 */
	fun getVoices(id: String?) {
		if (id == null) {
			getVoicesUseCase.execute(VoicesSubscriber(), GetVoicesUseCase.RequestValues(false))
		} else {
			getVoiceUseCase.execute(VoiceSubscriber(), GetVoiceUseCase.RequestValues(id))
		}
	}

	/**
	 * Reads true only for an id that is neither null nor empty, so synthesize("", ...) still
	 * counts as not synthesizing.
	 */
	fun isSynthesizing(): Boolean = !model.activeSynthesis.isNullOrEmpty()

	/**
	 * The active flag is cleared here directly, because otherwise only SynthesizeSubscriber's
	 * onComplete or onError clears it.
	 */
	fun stop() {
		synthesizeUseCase.dispose()
		stopSynthesis()
	}

	/**
	 * The model is published before execute so the UI shows the active synthesis right away.
	 */
	fun synthesize(id: String, text: String) {
		model = model.copy(activeSynthesis = id)
		resourceLiveData.value = model

		synthesizeUseCase.execute(SynthesizeSubscriber(), SynthesizeUseCase.RequestValues(id, text))
	}

	fun text(text: String) {
		_text.postValue(Event(text))
	}

	fun updateSuggestions(text: String) {
		getHistorySuggestionsUseCase.execute(GetSuggestions(), GetHistorySuggestionsUseCase.RequestValues(text))
	}

	/**
	 * A voice is kept if its state is at or above AVAILABLE or if image.engine is non-empty. For
	 * example, a voice below AVAILABLE with a null engine is dropped.
	 */
	private fun createUiModel(voices: List<Voice>) {
		val items = voices.filter { voice ->
			(voice.state >= State.AVAILABLE) || !voice.image.engine.isNullOrEmpty()
		}

		model = model.copy(voices = items)
		resourceLiveData.value = model
	}

	private fun stopSynthesis() {
		model = model.copy(activeSynthesis = null)
		resourceLiveData.value = model
	}

	/**
	 * The default onComplete and onNext do nothing, and onError routes the error to errorLiveData.
	 */
	open inner class BaseSubscriber<T> : ResourceSubscriber<T>() {

		override fun onComplete() {
		}

		override fun onError(e: Throwable) {
			errorLiveData.value = e
		}

		override fun onNext(response: T) {
		}
	}

	inner class GetSuggestions : BaseSubscriber<GetHistorySuggestionsUseCase.ResponseValues>() {

		override fun onNext(response: GetHistorySuggestionsUseCase.ResponseValues) {
			_suggestions.postValue(Event(response.suggestions))
		}
	}

	inner class SynthesizeSubscriber : BaseSubscriber<SynthesizeUseCase.ResponseValues>() {

		override fun onComplete() {
			stopSynthesis()
		}

		override fun onError(e: Throwable) {
			super.onError(e)

			stopSynthesis()
		}

		/**
		 * Sends a clear event when the response asks for one, then republishes the unchanged
		 * model.
		 */
		override fun onNext(response: SynthesizeUseCase.ResponseValues) {
			if (response.clear) {
				_clear.postValue(Event(Unit))
			}

			resourceLiveData.value = model
		}
	}

	inner class VoiceSubscriber : BaseSubscriber<GetVoiceUseCase.ResponseValues>() {

		override fun onNext(response: GetVoiceUseCase.ResponseValues) {
			// Failure goes through this subscriber's onError, Loading publishes its state id, and
			// Success wraps the single voice in a list for createUiModel.
			when (val resource = response.voice) {
				is Resource.Failure -> onError(resource.e)
				is Resource.Loading -> loadingStateLiveData.value = resource.state.id
				is Resource.Success -> createUiModel(listOf(resource.data))
			}
		}
	}

	inner class VoicesSubscriber : BaseSubscriber<GetVoicesUseCase.ResponseValues>() {

		override fun onNext(response: GetVoicesUseCase.ResponseValues) {
			when (val resource = response.voices) {
				is Resource.Failure -> onError(resource.e)
				is Resource.Loading -> loadingStateLiveData.value = resource.state.id
				is Resource.Success -> createUiModel(resource.data)
			}
		}
	}
}
