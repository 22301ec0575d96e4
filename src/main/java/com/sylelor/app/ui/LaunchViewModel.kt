/*
 * Works out the launch screen once, when the view model is built. The init block runs the
 * onboarding-completed use case, and its subscriber publishes a one-shot Event: MAIN_ACTIVITY if
 * onboarding is done, otherwise ONBOARDING.
 */
package com.sylelor.app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.crashlytics.android.Crashlytics
import com.sylelor.app.ui.shared.Event
import com.sylelor.app.ui.shared.domain.OnboardingCompletedUseCase

import io.reactivex.subscribers.ResourceSubscriber

import javax.inject.Inject

class LaunchViewModel @Inject constructor(onboardingCompletedUseCase: OnboardingCompletedUseCase) : ViewModel() {

    val launchDestination = MutableLiveData<Event<LaunchDestination>>()

    inner class OnboardingCompletedSubscriber : ResourceSubscriber<OnboardingCompletedUseCase.ResponseValues>() {

        override fun onNext(response: OnboardingCompletedUseCase.ResponseValues) {
            // The value is set directly, which LiveData allows only on the main thread, so the use
            // case must deliver onNext there.
            launchDestination.value = when (response.completed) {
                true -> Event(LaunchDestination.MAIN_ACTIVITY)
                false -> Event(LaunchDestination.ONBOARDING)
            }
        }

        override fun onError(e: Throwable) {
            Crashlytics.logException(e)
            // An error still sends the user somewhere, with onboarding as the fallback, so the
            // launcher is never left with no destination.
            launchDestination.value = Event(LaunchDestination.ONBOARDING)
        }

        override fun onComplete() {
        }
    }

    init {
        onboardingCompletedUseCase.execute(OnboardingCompletedSubscriber(), OnboardingCompletedUseCase.RequestValues())
    }
}
