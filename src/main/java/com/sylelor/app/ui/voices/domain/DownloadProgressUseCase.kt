/*
 * Exposes the image repository's download progress as a use-case stream, wrapping every
 * DownloadStatus it emits in a ResponseValues; RequestValues carries no input.
 */
package com.sylelor.app.ui.voices.domain

import com.sylelor.app.data.model.ImageRepository
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.vo.DownloadStatus
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DownloadProgressUseCase @Inject constructor(
        private val imageRepository: ImageRepository
) : SimpleDropUseCase<DownloadProgressUseCase.RequestValues, DownloadProgressUseCase.ResponseValues>
(Schedulers.io(), AndroidSchedulers.mainThread()) {

    data class ResponseValues(
            val status: DownloadStatus
    ) : RxUseCase.ResponseValues

    class RequestValues : RxUseCase.RequestValues

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // Nothing is filtered or buffered here, so each progress emission, and any error or
        // completion, reaches the subscriber as the repository sends it.
        return imageRepository.progress.map { ResponseValues(it) }
    }
}
