/*
 * Turns onboarding steps into navigation events for the UI: next asks for the following page, and
 * completeSetup starts the completion use case and then signals the move to the main screen. Both
 * events carry Unit wrapped in Event, and only read-only LiveData views are exposed.
 */
package com.sylelor.app.ui.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.crashlytics.android.Crashlytics
import com.sylelor.app.ui.onboarding.domain.OnboardingCompleteActionUseCase
import com.sylelor.app.ui.shared.Event

import io.reactivex.subscribers.ResourceSubscriber

import javax.inject.Inject

class OnboardingViewModel @Inject constructor(
    private val onboardingCompleteActionUseCase: OnboardingCompleteActionUseCase
) : ViewModel() {

    private val _navigateToMainActivity = MutableLiveData<Event<Unit>>()
    private val _navigateToNext = MutableLiveData<Event<Unit>>()

    val navigateToMainActivity: LiveData<Event<Unit>> = _navigateToMainActivity
    val navigateToNext: LiveData<Event<Unit>> = _navigateToNext

    fun next() {
        // postValue delivers on the main thread later, and if two posts arrive before delivery,
        // observers see only the last one.
        _navigateToNext.postValue(Event(Unit))
    }

    fun completeSetup() {
        onboardingCompleteActionUseCase.execute(OnboardingCompleteActionSubscriber(), OnboardingCompleteActionUseCase.RequestValues())

        // Posted right after the use case starts, without waiting for its result, so navigation
        // happens whether or not completion succeeds.
        _navigateToMainActivity.postValue(Event(Unit))
    }

    inner class OnboardingCompleteActionSubscriber : ResourceSubscriber<OnboardingCompleteActionUseCase.ResponseValues>() {

        override fun onNext(response: OnboardingCompleteActionUseCase.ResponseValues) {

        }

        override fun onError(e: Throwable) {
            // Failures are only logged to Crashlytics, and navigation that has already been posted
            // is unaffected.
            Crashlytics.logException(e)
        }

        override fun onComplete() {

        }
    }
}
