/*
 * Asks ImageRepository to cancel the download for an id and emits the repository's result, wrapped
 * in ResponseValues, on a Flowable. SimpleDropUseCase is given the IO and main-thread schedulers.
 */
package com.sylelor.app.ui.shared.domain

import com.sylelor.app.data.model.ImageRepository
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CancelDownloadVoiceUseCase
@Inject constructor(
    private val imageRepository: ImageRepository
) :
    SimpleDropUseCase<CancelDownloadVoiceUseCase.RequestValues,
            CancelDownloadVoiceUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // The id in ResponseValues is the value that cancelDownloading emits, not the request id
        // copied over.
        return imageRepository.cancelDownloading(requestValues.id)
            .map { ResponseValues(it) }
            .toFlowable()
    }

    data class RequestValues(val id: String) :
        RxUseCase.RequestValues

    data class ResponseValues(val id: String) :
        RxUseCase.ResponseValues
}
