/*
 * Runs the voice detail screen: getVoice loads a voice through a use case, and each result comes
 * back through an inner ResourceSubscriber that updates a private DetailUiModel and posts it to
 * model. A download-progress stream, subscribed as soon as the view model is built, keeps that
 * model's status current. Buy, download, cancel and uninstall act on the current model's voice id.
 * Errors from any subscriber reach errorLiveData, and uninstall also posts an event to uninstall;
 * undoUninstall then disposes the uninstall use case.
 */
package com.sylelor.app.ui.detail

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.sylelor.app.ui.detail.domain.GetVoiceUseCase
import com.sylelor.app.ui.shared.Event
import com.sylelor.app.ui.shared.SingleLiveEvent
import com.sylelor.app.ui.shared.domain.AllowCellularUseCase
import com.sylelor.app.ui.shared.domain.BuyVoiceUseCase
import com.sylelor.app.ui.shared.domain.CancelDownloadVoiceUseCase
import com.sylelor.app.ui.shared.domain.DownloadVoiceUseCase
import com.sylelor.app.ui.shared.domain.UninstallUseCase
import com.sylelor.app.ui.voices.domain.DownloadProgressUseCase
import com.sylelor.app.vo.DownloadStatus
import com.sylelor.app.vo.Resource
import com.sylelor.engine.data.model.Voice

import io.reactivex.subscribers.ResourceSubscriber

import javax.inject.Inject

class DetailViewModel @Inject constructor(
        private val allowCellularUseCase: AllowCellularUseCase,
        private val buyVoiceUseCase: BuyVoiceUseCase,
        private val cancelDownloadVoiceUseCase: CancelDownloadVoiceUseCase,
        private val downloadProgressUseCase: DownloadProgressUseCase,
        private val downloadVoiceUseCase: DownloadVoiceUseCase,
        private val getVoiceUseCase: GetVoiceUseCase,
        private val uninstallUseCase: UninstallUseCase
) : ViewModel() {

    val errorLiveData = SingleLiveEvent<Throwable>()

    val loadingStateLiveData = MutableLiveData<Int>()

    private val _model = MutableLiveData<DetailUiModel>()

    val model: LiveData<DetailUiModel> = _model

    /**
     * Recomputed on every model emission; it is true while the model carries a download status.
     */
    val isDownloading: LiveData<Boolean> = Transformations.map(_model) {
        it.status != null
    }

    private val _uninstall = MutableLiveData<Event<Unit>>()

    val uninstall: LiveData<Event<Unit>> = _uninstall

    /**
     * Working copy that every subscriber replaces before posting it; it starts from a dummy voice
     * with no status.
     */
    private var uiModel = DetailUiModel(Voice.dummy(), null)

    init {
        downloadProgressUseCase.execute(DownloadProgressSubscriber(),
                DownloadProgressUseCase.RequestValues())
    }

    override fun onCleared() {
        downloadProgressUseCase.dispose()
        getVoiceUseCase.dispose()
    }

    fun allowCellular() {
        allowCellularUseCase.execute(BaseSubscriber(), AllowCellularUseCase.RequestValues())
    }

    /**
     * Buy, cancel, download and uninstall all read the id from uiModel, so until getVoice delivers
     * a Success they target the dummy voice's id.
     */
    fun buy(activity: Activity) {
        buyVoiceUseCase.execute(BuySubscriber(), BuyVoiceUseCase.RequestValues(uiModel.item.id, activity))
    }

    fun cancel() {
        cancelDownloadVoiceUseCase.execute(CancelDownloadSubscriber(),
                CancelDownloadVoiceUseCase.RequestValues(uiModel.item.id))
    }

    fun download() {
        downloadVoiceUseCase
                .execute(DownloadVoiceSubscriber(), DownloadVoiceUseCase.RequestValues(
                        uiModel.item.id))
    }

    fun getVoice(id: String) {
        getVoiceUseCase.execute(VoiceSubscriber(), GetVoiceUseCase.RequestValues(id))
    }

    /**
     * The undo consists only of disposing the use case, which ends the subscription that
     * uninstall() started.
     */
    fun undoUninstall() {
        uninstallUseCase.dispose()
    }

    fun uninstall() {
        uninstallUseCase.execute(UninstallSubscriber(), UninstallUseCase.RequestValues(id = uiModel
                .item
                .id))
        // Posted right after the use case starts, without waiting for its result.
        _uninstall.postValue(Event(Unit))
    }

    /**
     * copy keeps the current status and swaps only the voice, so a download already shown stays
     * visible when the voice reloads.
     */
    private fun createUiModel(voice: Voice) {
        uiModel = uiModel.copy(voice = voice)
        _model.postValue(uiModel)
    }

    /**
     * onNext and onComplete do nothing, which is all the buy, download and uninstall subscribers
     * rely on. onError uses setValue, which LiveData requires on the main thread.
     */
    open inner class BaseSubscriber<T> : ResourceSubscriber<T>() {
        override fun onNext(response: T) {

        }

        override fun onError(e: Throwable) {
            errorLiveData.value = e
        }

        override fun onComplete() {

        }
    }

    inner class DownloadProgressSubscriber : BaseSubscriber<DownloadProgressUseCase.ResponseValues>() {
        override fun onNext(response: DownloadProgressUseCase.ResponseValues) {
            // With a BatchProgress payload holding entries for ids "a" and "b" while the item id
            // is "b", the status becomes b's entry. If no entry matches, find returns null, which
            // clears the status just as Success does. Error reports the throwable and clears the
            // status, and any other status is stored as it is.
            uiModel = when (response.status) {
                is DownloadStatus.BatchProgress -> uiModel.addDownloadStatus(
                        response.status.payload.find {
                            it.id == uiModel.item.id
                        })
                is DownloadStatus.Success -> uiModel.removeDownloadStatus()
                is DownloadStatus.Error -> {
                    errorLiveData.value = response.status.throwable
                    uiModel.removeDownloadStatus()
                }
                else -> uiModel.addDownloadStatus(response.status)
            }
            _model.postValue(uiModel)
        }
    }

    inner class CancelDownloadSubscriber : BaseSubscriber<CancelDownloadVoiceUseCase.ResponseValues>() {
        override fun onNext(response: CancelDownloadVoiceUseCase.ResponseValues) {
            // Clears the status locally as soon as the cancel responds, without waiting for the
            // progress stream.
            uiModel = uiModel.removeDownloadStatus()
            _model.postValue(uiModel)
        }
    }

    inner class VoiceSubscriber : BaseSubscriber<GetVoiceUseCase.ResponseValues>() {
        override fun onNext(response: GetVoiceUseCase.ResponseValues) {
            // A Failure goes through onError to errorLiveData, a Loading publishes its state id,
            // and only a Success rebuilds the model.
            when (response.voice) {
                is Resource.Failure -> onError(response.voice.e)
                is Resource.Loading -> loadingStateLiveData.value = response.voice.state.id
                is Resource.Success -> createUiModel(response.voice.data)
            }
        }
    }

    inner class BuySubscriber : BaseSubscriber<BuyVoiceUseCase.ResponseValues>()

    inner class DownloadVoiceSubscriber : BaseSubscriber<DownloadVoiceUseCase.ResponseValues>()

    inner class UninstallSubscriber : BaseSubscriber<UninstallUseCase.ResponseValues>()
}
