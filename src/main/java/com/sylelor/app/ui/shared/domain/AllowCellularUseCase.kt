/*
 * Sets the cellular preference to enabled through PreferenceStorage when the Flowable is
 * subscribed, and gives SimpleDropUseCase the IO and Android main-thread schedulers. The request
 * and response types carry no data.
 */
package com.sylelor.app.ui.shared.domain

import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class AllowCellularUseCase
@Inject constructor(
    private val preferenceStorage: PreferenceStorage
) : SimpleDropUseCase<AllowCellularUseCase.RequestValues,
        AllowCellularUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // The write runs only on subscription. Converting the Completable with toFlowable emits no
        // ResponseValues, so callers see only completion or an error.
        return Completable.fromAction { preferenceStorage.setCellularEnabled(true) }
            .toFlowable()
    }

    class RequestValues :
        RxUseCase.RequestValues

    class ResponseValues :
        RxUseCase.ResponseValues
}
