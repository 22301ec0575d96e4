/*
 * Stores the user's choice about showing the delete hint in PreferenceStorage. The write is
 * deferred until the returned stream is subscribed.
 */
package com.sylelor.app.ui.history.domain

import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Use case for setting whether the user should be shown our delete hint
 */
class SetShowDeleteHintPrefenceUseCase @Inject constructor(
    private val preferenceStorage: PreferenceStorage
) : SimpleDropUseCase<SetShowDeleteHintPrefenceUseCase.RequestValues, SetShowDeleteHintPrefenceUseCase.ResponseValues>(
    Schedulers.io(),
    AndroidSchedulers.mainThread()
) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // fromAction runs the write once for each subscription. The converted Flowable emits no
        // values, only completion or the error thrown by the storage call.
        return Completable.fromAction {
            preferenceStorage.setShowDeleteHint(requestValues.show)
        }.toFlowable()
    }

    /**
     * The show value is written to storage unchanged.
     */
    data class RequestValues(
        val show: Boolean
    ) : RxUseCase.RequestValues

    class ResponseValues : RxUseCase.ResponseValues
}
