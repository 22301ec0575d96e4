/*
 * Stores the account string from the request in PreferenceStorage, run as a use case whose base
 * class gets the I/O and Android main-thread schedulers.
 */
package com.sylelor.app.ui.onboarding.account.domain

import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SaveAccountUseCase @Inject constructor(
    private val preferenceStorage: PreferenceStorage
) : SimpleDropUseCase<SaveAccountUseCase.RequestValues, SaveAccountUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    /**
     * The write sits in a Completable, so this Flowable never emits a ResponseValues; a subscriber
     * sees only completion, or the error thrown by the write.
     */
    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> =
        Completable
            .fromAction {
                preferenceStorage.account = requestValues.account
            }
            .toFlowable()

    data class RequestValues(val account: String) : RxUseCase.RequestValues
    class ResponseValues : RxUseCase.ResponseValues
}
