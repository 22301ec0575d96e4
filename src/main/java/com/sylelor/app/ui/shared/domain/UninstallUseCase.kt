/*
 * Marks a voice as TO_DOWNLOAD, waits three seconds, then uninstalls it from the stored data
 * directory. Disposing during the wait or the uninstall, or any error, sets the voice back to
 * AVAILABLE, so the delay leaves a short window to cancel.
 */
package com.sylelor.app.ui.shared.domain

import com.sylelor.app.data.model.ImageRepository
import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.repository.VoicesRepository
import com.sylelor.engine.vo.State

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class UninstallUseCase @Inject constructor(
        private val imageRepository: ImageRepository,
        private val preferenceStorage: PreferenceStorage,
        private val voicesRepository: VoicesRepository
) : SimpleDropUseCase<UninstallUseCase.RequestValues, UninstallUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        return voicesRepository.updateVoiceState(requestValues.id, State.TO_DOWNLOAD)
                .delay(3, TimeUnit.SECONDS)
                .flatMapCompletable {
                    // A null dataDir makes !! throw inside this lambda, and that failure reaches
                    // doOnError like any other.
                    imageRepository.uninstallVoice(requestValues.id, preferenceStorage.dataDir!!)
                }.doOnDispose { undo(requestValues.id) }
                .doOnError { undo(requestValues.id) }
                .toFlowable()
    }

    private fun undo(id: String) {
        // Uses its own subscription, apart from the disposed or failed chain, so the reset still
        // runs; its result is ignored.
        voicesRepository.updateVoiceState(id, State.AVAILABLE)
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    data class RequestValues(val id: String) : RxUseCase.RequestValues

    class ResponseValues : RxUseCase.ResponseValues

}
