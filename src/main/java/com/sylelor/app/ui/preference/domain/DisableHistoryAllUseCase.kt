/*
 * Turns off the stored history-all preference by calling setHistoryAll(false) on PreferenceStorage
 * inside a Completable. Because of fromAction, the write happens at subscription, not when
 * buildUseCase runs. The Completable is converted to a Flowable that emits no ResponseValues and
 * only completes or errors. The io and Android main-thread schedulers are handed to the base use
 * case, and the request and response classes carry no data.
 */
package com.sylelor.app.ui.preference.domain

import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class DisableHistoryAllUseCase @Inject constructor(private val preferenceStorage: PreferenceStorage) : SimpleDropUseCase<DisableHistoryAllUseCase.RequestValues, DisableHistoryAllUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        return Completable.fromAction { preferenceStorage.setHistoryAll(false) }
                .toFlowable()
    }

    class RequestValues : RxUseCase.RequestValues {
    }

    class ResponseValues : RxUseCase.ResponseValues {
    }
}
