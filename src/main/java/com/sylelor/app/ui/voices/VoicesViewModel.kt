/*
 * Drives the voice list screen by holding a VoicesUiModel, replacing it with an updated copy on
 * each change and pushing the copy to resourceLiveData. User actions start use cases, each paired
 * with an inner subscriber that edits the model from its callbacks. BaseSubscriber sends every
 * failure to the log, to Crashlytics and to errorLiveData. Construction starts the engine-default
 * check and the download progress stream. onCleared disposes four use cases: engine-default check,
 * progress, voice loading and synthesis.
 */
package com.sylelor.app.ui.voices

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.crashlytics.android.Crashlytics
import com.sylelor.app.tts.TextToSpeechException
import com.sylelor.app.ui.shared.SingleLiveEvent
import com.sylelor.app.ui.shared.domain.AllowCellularUseCase
import com.sylelor.app.ui.shared.domain.BuyVoiceUseCase
import com.sylelor.app.ui.shared.domain.CancelDownloadVoiceUseCase
import com.sylelor.app.ui.shared.domain.DownloadVoiceUseCase
import com.sylelor.app.ui.shared.domain.SynthesizeUseCase
import com.sylelor.app.ui.shared.domain.UninstallUseCase
import com.sylelor.app.ui.voices.domain.CheckEngineDefaultUseCase
import com.sylelor.app.ui.voices.domain.DownloadProgressUseCase
import com.sylelor.app.ui.voices.domain.GetVoicesUseCase
import com.sylelor.app.vo.Action
import com.sylelor.app.vo.DownloadStatus
import com.sylelor.app.vo.Resource
import com.sylelor.engine.data.model.Voice

import io.reactivex.subscribers.ResourceSubscriber

import javax.inject.Inject

import timber.log.Timber

import org.slf4j.LoggerFactory

class VoicesViewModel @Inject constructor(
        private val allowCellularUseCase: AllowCellularUseCase,
        private val buyVoiceUseCase: BuyVoiceUseCase,
        private val cancelDownloadVoiceUseCase: CancelDownloadVoiceUseCase,
        private val checkEngineDefaultUseCase: CheckEngineDefaultUseCase,
        private val downloadProgressUseCase: DownloadProgressUseCase,
        private val downloadVoiceUseCase: DownloadVoiceUseCase,
        private val getVoicesUseCase: GetVoicesUseCase,
        private val synthesizeUseCase: SynthesizeUseCase,
        private val uninstallUseCase: UninstallUseCase) : ViewModel() {

    val errorLiveData = SingleLiveEvent<Throwable>()
    /**
     * Receives the state id of each Resource.Loading emitted while voices load.
     */
    val loadingStateLiveData = MutableLiveData<Int>()
    val resourceLiveData = MutableLiveData<VoicesUiModel>()
    /**
     * Starts empty, so isEmpty is true and progress events are ignored until the first voice list
     * arrives.
     */
    private var model = VoicesUiModel(emptyList(), mutableMapOf(), null)

    init {
        // Results are ignored; only failures surface, through BaseSubscriber.onError.
        checkEngineDefaultUseCase.execute(BaseSubscriber(), CheckEngineDefaultUseCase.RequestValues())
        downloadProgressUseCase.execute(DownloadProgressSubscriber(), DownloadProgressUseCase.RequestValues())
    }

    override fun onCleared() {
        checkEngineDefaultUseCase.dispose()
        downloadProgressUseCase.dispose()
        getVoicesUseCase.dispose()
        synthesizeUseCase.dispose()
    }

    fun getVoices(reload: Boolean) {
        // A new VoicesSubscriber is created per call and handles success, failure and loading
        // emitted as values on the stream.
        getVoicesUseCase.execute(VoicesSubscriber(), GetVoicesUseCase.RequestValues(reload))
    }

    fun performAction(id: String, action: Action) {
        when (action) {
            is Action.BUY -> {
                // BUY needs a non-null activity; otherwise the !! throws before the use case runs.
                buyVoiceUseCase.execute(BuySubscriber(), BuyVoiceUseCase.RequestValues(id, action.activity!!))
            }
            is Action.DOWNLOAD -> {
                downloadVoiceUseCase.execute(DownloadVoiceSubscriber(), DownloadVoiceUseCase.RequestValues(id))
            }
            is Action.CANCEL -> {
                cancelDownloadVoiceUseCase.execute(CancelDownloadSubscriber(), CancelDownloadVoiceUseCase.RequestValues(id))
            }
            is Action.TRY -> {
                synthesize(id, action.text)
            }
            is Action.STOP -> {
                // The synthesis use case is disposed and the highlight is cleared directly here,
                // rather than through SynthesizeSubscriber's callbacks.
                synthesizeUseCase.dispose()
                stopSynthesis()
            }
            else -> Timber.d("action: %s", action)
        }
    }

    /**
     * User accepted to download voices over cellular.
     */
    fun allowCellular() {
        allowCellularUseCase.execute(BaseSubscriber(), AllowCellularUseCase.RequestValues())
    }

    /**
     * Uninstall voice.
     */
    fun uninstall(id: String) {
        uninstallUseCase.execute(UninstallSubscriber(), UninstallUseCase.RequestValues(id))
    }

    /**
     * Only voices change; existing download statuses and the synthesizing id carry over into the
     * rebuilt rows.
     */
    private fun createUiModel(voices: List<Voice>) {
        model = model.copy(voices = voices)
        resourceLiveData.value = model
    }

    private fun synthesize(id: String, text: String) {
        // The voice is marked as synthesizing before playback starts, so the list shows it right
        // away.
        model = model.copy(activeSynthesis = id)
        resourceLiveData.value = model

        synthesizeUseCase.execute(SynthesizeSubscriber(), SynthesizeUseCase.RequestValues(id, text))
    }

    private fun stopSynthesis() {
        model = model.copy(activeSynthesis = null)
        resourceLiveData.value = model
    }

    inner class DownloadVoiceSubscriber : BaseSubscriber<DownloadVoiceUseCase.ResponseValues>()

    inner class SynthesizeSubscriber : BaseSubscriber<SynthesizeUseCase.ResponseValues>() {

        override fun onError(e: Throwable) {
            // The error is reported first, then the synthesizing highlight is cleared.
            super.onError(e)
            stopSynthesis()
        }

        /**
         * Clears the highlight once synthesis finishes normally.
         */
        override fun onComplete() {
            stopSynthesis()
        }
    }

    /**
     * Used as is for use cases whose results the screen does not need.
     */
    open inner class BaseSubscriber<T> : ResourceSubscriber<T>() {

        override fun onNext(response: T) {}

        override fun onError(e: Throwable) {
            log.warn("onError", e)

            when (e) {
                is TextToSpeechException.IsDefault -> Crashlytics.log(Log.INFO, "TTS", e.localizedMessage ?: e.message)
                else -> Crashlytics.logException(e)
            }

            errorLiveData.value = e
        }

        override fun onComplete() {}
    }

    inner class BuySubscriber : BaseSubscriber<BuyVoiceUseCase.ResponseValues>()

    inner class CancelDownloadSubscriber : BaseSubscriber<CancelDownloadVoiceUseCase.ResponseValues>() {

        override fun onNext(response: CancelDownloadVoiceUseCase.ResponseValues) {
            // Dropping the status returns the voice row to a state with no download progress.
            model = model.removeDownloadStatus(response.id)
            resourceLiveData.value = model
        }
    }

    inner class DownloadProgressSubscriber : BaseSubscriber<DownloadProgressUseCase.ResponseValues>() {

        override fun onNext(response: DownloadProgressUseCase.ResponseValues) {
            // Events arriving before voices load are dropped, not buffered.
            if (model.isEmpty) return
            // Success and Error both remove the voice's status, Error also publishes its
            // throwable, a batch merges many statuses, and any other status replaces the one for
            // its id.
            model = when (val status = response.status) {
                is DownloadStatus.BatchProgress -> model.addBatchDownloadStatus(status.payload)
                is DownloadStatus.Success -> model.removeDownloadStatus(response.status.id)
                is DownloadStatus.Error -> model.removeDownloadStatus(response.status.id).also { errorLiveData.value = status.throwable }
                else -> model.addDownloadStatus(response.status)
            }
            resourceLiveData.value = model
        }
    }

    inner class UninstallSubscriber : BaseSubscriber<UninstallUseCase.ResponseValues>()

    inner class VoicesSubscriber : BaseSubscriber<GetVoicesUseCase.ResponseValues>() {

        override fun onNext(response: GetVoicesUseCase.ResponseValues) {
            // A Failure arrives as a value, so it goes through onError for reporting while this
            // subscription keeps receiving values.
            when (val voices = response.voices) {
                is Resource.Success -> createUiModel(voices.data)
                is Resource.Failure -> onError(voices.e)
                is Resource.Loading -> loadingStateLiveData.value = voices.state.id
            }
        }
    }
}

/**
 * File-level logger used by BaseSubscriber; the !! throws during file initialization if the
 * factory returns null.
 */
private val log = LoggerFactory.getLogger(VoicesViewModel::class.java)!!
