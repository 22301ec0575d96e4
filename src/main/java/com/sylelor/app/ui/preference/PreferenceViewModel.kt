/*
 * Holds account and history-upload state for the preference UI. Construction starts the account
 * lookup, upload and cancelUpload drive the upload use case, and onCleared disposes both use
 * cases. Results arrive through two inner subscribers that post to private mutable LiveData, which
 * is exposed read-only. Failures from either use case are logged to Crashlytics and posted to the
 * shared error stream. Upload progress is reported as START when requested, FINISH when the upload
 * completes, and CANCEL when it is cancelled.
 */
package com.sylelor.app.ui.preference

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.crashlytics.android.Crashlytics
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.ui.preference.domain.GetAccountUseCase
import com.sylelor.app.ui.preference.domain.UploadHistoryUseCase
import com.sylelor.app.ui.shared.Event

import io.reactivex.subscribers.ResourceSubscriber

import javax.inject.Inject

class PreferenceViewModel @Inject constructor(
        private val getAccountUseCase: GetAccountUseCase,
        private val uploadHistoryUseCase: UploadHistoryUseCase) : ViewModel() {

    private val _account = MutableLiveData<String>()
    val account: LiveData<String> = _account

    private val _error = MutableLiveData<Event<Throwable>>()
    val error: LiveData<Event<Throwable>> = _error

    private val _notification = MutableLiveData<Event<UploadState>>()
    val notification: LiveData<Event<UploadState>> = _notification

    /**
     * Starts the account lookup as soon as the ViewModel is created; account stays empty until
     * onNext posts a value.
     */
    init {
        getAccountUseCase.execute(GetAccountSubscriber(), GetAccountUseCase.RequestValues())
    }

    override fun onCleared() {
        getAccountUseCase.dispose()
        uploadHistoryUseCase.dispose()
    }

    fun cancelUpload() {
        uploadHistoryUseCase.dispose()
        // Posted after dispose, so CANCEL is reported even when no upload was running.
        _notification.postValue(Event(UploadState.CANCEL))
    }

    fun upload() {
        _notification.postValue(Event(UploadState.START))
        uploadHistoryUseCase.execute(UploadHistorySubscriber(), UploadHistoryUseCase.RequestValues())
    }

    inner class GetAccountSubscriber : ResourceSubscriber<GetAccountUseCase.ResponseValues>() {
        override fun onComplete() {}

        override fun onNext(response: GetAccountUseCase.ResponseValues) {
            _account.postValue(response.account)
        }

        override fun onError(e: Throwable) {
            Crashlytics.logException(e)
            _error.postValue(Event(e))
        }
    }

    inner class UploadHistorySubscriber : ResourceSubscriber<UploadHistoryUseCase.ResponseValues>() {
        /**
         * The upload stream emits no items, so completion alone signals FINISH.
         */
        override fun onNext(response: UploadHistoryUseCase.ResponseValues) {}

        override fun onComplete() {
            _notification.postValue(Event(UploadState.FINISH))
        }

        override fun onError(e: Throwable) {
            Crashlytics.logException(e)
            _error.postValue(Event(e))
        }
    }
}
