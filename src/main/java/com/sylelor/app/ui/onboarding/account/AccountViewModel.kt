/*
 * Runs the account use cases and turns their callbacks into LiveData events for AccountFragment.
 * load() publishes each accounts list it receives, and saveAccount() reports SAVED or ERROR when
 * the save finishes, keeping any failure in lastError.
 */
package com.sylelor.app.ui.onboarding.account

import android.accounts.Account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.crashlytics.android.Crashlytics
import com.sylelor.app.ui.onboarding.account.domain.SaveAccountUseCase
import com.sylelor.app.ui.shared.Event
import com.sylelor.app.ui.shared.domain.GetAccountsUseCase

import io.reactivex.subscribers.ResourceSubscriber

import javax.inject.Inject

class AccountViewModel @Inject constructor(
		private val getAccountsUseCase: GetAccountsUseCase,
		private val saveAccountUseCase: SaveAccountUseCase) : ViewModel() {

	/**
	 * Latest save failure, read by the fragment on an ERROR event; it is never cleared.
	 */
	var lastError: Throwable? = null

	private val _accounts = MutableLiveData<Event<List<Account>>>()

	val accounts: LiveData<Event<List<Account>>>
		get() = _accounts

	private val _saveResult = MutableLiveData<Event<SaveResult>>()

	val saveResult: LiveData<Event<SaveResult>>
		get() = _saveResult

	fun load() {
		// A fresh subscriber per call, so repeated loads each post their own results.
		getAccountsUseCase.execute(GetAccountsSubscriber(), GetAccountsUseCase.RequestValues())
	}

	fun saveAccount(account: String) {
		saveAccountUseCase.execute(SaveAccountSubscriber(), SaveAccountUseCase.RequestValues(account))
	}

	inner class SaveAccountSubscriber : ResourceSubscriber<SaveAccountUseCase.ResponseValues>() {

		override fun onNext(response: SaveAccountUseCase.ResponseValues) {
			// empty
		}

		override fun onError(e: Throwable) {
			Crashlytics.logException(e)
			// Set before posting, so the observer on the main thread sees this value.
			lastError = e
			_saveResult.postValue(Event(SaveResult.ERROR))
		}

		override fun onComplete() {
			// Success is signalled on completion; onNext values are ignored.
			_saveResult.postValue(Event(SaveResult.SAVED))
		}
	}

	inner class GetAccountsSubscriber : ResourceSubscriber<GetAccountsUseCase.ResponseValues>() {
		override fun onNext(response: GetAccountsUseCase.ResponseValues) {
			_accounts.postValue(Event(response.accounts))
		}

		override fun onError(e: Throwable) {
			// A failed load is only logged, so accounts posts nothing and the screen keeps its
			// current state.
			Crashlytics.logException(e)
		}

		override fun onComplete() {
			// empty
		}
	}
}
