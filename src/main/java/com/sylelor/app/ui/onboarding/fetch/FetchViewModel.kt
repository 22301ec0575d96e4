/*
 * Runs FetchUseCase when fetch is called and republishes each response or error as an Event on
 * status, which FetchFragment observes.
 */
package com.sylelor.app.ui.onboarding.fetch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.crashlytics.android.Crashlytics
import com.sylelor.app.ui.onboarding.domain.FetchUseCase
import com.sylelor.app.ui.shared.Event
import com.sylelor.app.vo.Resource
import com.sylelor.engine.data.model.Voice
import io.reactivex.subscribers.ResourceSubscriber
import javax.inject.Inject
import timber.log.Timber

class FetchViewModel @Inject constructor(private val fetchUseCase: FetchUseCase) : ViewModel() {

    val status: LiveData<Event<Resource<List<Voice>>>>
        get() = _status
    /**
     * Only this class writes the backing field; callers get it as read-only LiveData.
     */
    private val _status = MutableLiveData<Event<Resource<List<Voice>>>>()

    fun fetch() {
        fetchUseCase.execute(FetchSubscriber(), FetchUseCase.RequestValues())
    }

    inner class FetchSubscriber : ResourceSubscriber<FetchUseCase.ResponseValues>() {

        override fun onComplete() {
        }

        override fun onNext(response: FetchUseCase.ResponseValues) {
            Timber.d("Response: %s", response)
            // postValue works from any thread, so delivery does not depend on the thread the
            // subscriber is called on.
            _status.postValue(Event(response.voices))
        }

        override fun onError(e: Throwable) {
            Crashlytics.logException(e)
            // Errors are logged to Crashlytics and become a failure Resource, which the screen
            // shows like any other status.
            _status.postValue(Event(Resource.failure(e)))
        }
    }
}
