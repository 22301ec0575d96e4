/*
 * Marks onboarding as finished by setting onboardingCompleted in PreferenceStorage, run as a use
 * case with the I/O and Android main-thread schedulers.
 */
package com.sylelor.app.ui.onboarding.domain

import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

open class OnboardingCompleteActionUseCase @Inject constructor(
    private val preferenceStorage: PreferenceStorage
) : SimpleDropUseCase<OnboardingCompleteActionUseCase.RequestValues, OnboardingCompleteActionUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    /**
     * Wrapping the write in a Completable means the Flowable emits no ResponseValues, so success
     * reaches a subscriber only as completion.
     */
    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> =
        Completable
            .fromAction {
                preferenceStorage.onboardingCompleted = true
            }
            .toFlowable()

    class RequestValues : RxUseCase.RequestValues
    class ResponseValues : RxUseCase.ResponseValues
}
