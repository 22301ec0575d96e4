/*
 * Reads the stored account from PreferenceStorage and emits it once, wrapped in ResponseValues,
 * before completing; the io and Android main-thread schedulers are passed to the base use case.
 */
package com.sylelor.app.ui.preference.domain

import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class GetAccountUseCase @Inject constructor(private val preferenceStorage: PreferenceStorage) : SimpleDropUseCase<GetAccountUseCase.RequestValues, GetAccountUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // Flowable.just reads the account when buildUseCase runs, not at subscription, and a null
        // account throws NullPointerException there.
        return Flowable.just(preferenceStorage.account!!)
                .map(::ResponseValues)
    }

    class RequestValues : RxUseCase.RequestValues

    data class ResponseValues(val account: String) : RxUseCase.ResponseValues
}
