/*
 * Checks connectivity and the user's cellular setting, then downloads the image with the requested
 * id into the stored data directory. The check runs as a Completable, so the download is only
 * subscribed to after it completes, and any failure there skips it. Work runs on the io scheduler
 * and is observed on the main thread.
 */
package com.sylelor.app.ui.shared.domain

import android.content.Context
import com.sylelor.app.Utils
import com.sylelor.app.data.model.ImageRepository
import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.exception.CellularConnectionException
import com.sylelor.app.exception.MissingNetworkException
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DownloadVoiceUseCase @Inject constructor(
        private val context: Context,
        private val imageRepository: ImageRepository,
        private val preferenceStorage: PreferenceStorage)
    : SimpleDropUseCase<DownloadVoiceUseCase.RequestValues,
        DownloadVoiceUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // downloadImage is called as soon as this method runs, not on subscription, so dataDir
        // must already be non-null here or the !! throws before the network check.
        return Completable.create(::checkNetwork)
                .andThen(imageRepository.downloadImage(requestValues.id, preferenceStorage.dataDir!!))
                .toFlowable()
    }

    /**
     * The outcome is chosen in order: no network fails with MissingNetworkException, and network
     * without wifi fails only when cellular is disabled.
     */
    private fun checkNetwork(emitter: CompletableEmitter) {
        if (!Utils.isNetworkAvailable(context)) {
            emitter.onError(MissingNetworkException("No network available."))
        }
        // If running on cellular network, notify the caller ONLY if we're also not
        // allowed to run over cellular connection.
        else if (!Utils.isWifiAvailable(context) && !preferenceStorage.getCellularEnabled()) {
            emitter.onError(CellularConnectionException("Downloading over cellular network is not allowed."))
        }
        else {
            // Completing is what lets andThen start the download.
            emitter.onComplete()
        }
    }

    data class RequestValues(val id: String) : RxUseCase.RequestValues

    class ResponseValues : RxUseCase.ResponseValues {

    }
}
