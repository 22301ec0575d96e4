/*
 * Reads the stored flag that says whether the delete hint should be shown, and emits it once
 * wrapped in ResponseValues. The IO scheduler and the Android main thread are handed to
 * SimpleDropUseCase, and RequestValues carries no data.
 */
package com.sylelor.app.ui.history.domain

import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CheckShowDeleteHintUseCase @Inject constructor(private val preferenceStorage: PreferenceStorage) :
        SimpleDropUseCase<CheckShowDeleteHintUseCase.RequestValues, CheckShowDeleteHintUseCase.ResponseValues>(
                Schedulers.io(),
                AndroidSchedulers.mainThread()
        ) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // Flowable.just reads the preference when buildUseCase runs, not when the stream is
        // subscribed.
        return Flowable
                .just(preferenceStorage.showDeleteHint)
                .map { ResponseValues(it) }
    }

    class RequestValues : RxUseCase.RequestValues

    data class ResponseValues(val show: Boolean) : RxUseCase.ResponseValues
}
