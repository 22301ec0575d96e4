/*
 * Reads the device accounts of the type Constants.ACCOUNTS_PATTERN through AccountManager and
 * emits them once as a list.
 */
package com.sylelor.app.ui.shared.domain

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.sylelor.app.Constants
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class GetAccountsUseCase @Inject constructor(
        private val context: Context)
    : SimpleDropUseCase<GetAccountsUseCase.RequestValues,
        GetAccountsUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // The lookup runs when buildUseCase is called rather than on subscription, because
        // Flowable.just takes the finished value; no matching accounts gives an empty list.
        val accounts = AccountManager.get(context.applicationContext).getAccountsByType(Constants.ACCOUNTS_PATTERN)
        return Flowable.just(ResponseValues(accounts.toList()))
    }

    class RequestValues : RxUseCase.RequestValues {

    }

    data class ResponseValues(val accounts: List<Account>) : RxUseCase.ResponseValues {

    }


}
