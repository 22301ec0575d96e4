/*
 * Runs the onboarding screen that fetches voices. A click on the fetch button calls
 * FetchViewModel.fetch, and each status event it posts updates the screen. Loading shows the
 * indicator and a status text, failure shows a toast, and success asks the activity-scoped
 * OnboardingViewModel to complete setup. changeLayout swaps between the idle and fetching layouts
 * right after a click and after every event.
 */
package com.sylelor.app.ui.onboarding.fetch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.view.clicks
import com.sylelor.app.R
import com.sylelor.app.di.Injectable
import com.sylelor.app.ui.onboarding.OnboardingViewModel
import com.sylelor.app.ui.shared.EventObserver
import com.sylelor.app.ui.shared.SyleLorFragment
import com.sylelor.app.ui.shared.toast
import com.sylelor.app.vo.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FetchFragment : SyleLorFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var fetchViewModel: FetchViewModel

    /**
     * Scoped to the activity, so the host activity shares this instance, while FetchViewModel is
     * scoped to this fragment alone.
     */
    private lateinit var onboardingViewModel: OnboardingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_fetch, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onboardingViewModel =
            ViewModelProviders.of(requireActivity(), viewModelFactory).get(OnboardingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fetchViewModel = ViewModelProviders.of(this, viewModelFactory).get(FetchViewModel::class.java)

        fetchViewModel.status.observe(viewLifecycleOwner, EventObserver { result ->
            val isFetching = result is Resource.Loading
            if (isFetching) {
                // The Loading state's id is used as a string resource id for the status text.
                requireView().findViewById<TextView>(R.id.status)
                    .text = getString((result as Resource.Loading).state.id)
            } else if (result is Resource.Failure) {
                toast(getErrorText(result.e))
            } else if (result is Resource.Success) {
                onboardingViewModel.completeSetup()
            }
            // This runs for every event, so both failure and success put the screen back in its
            // idle layout.
            changeLayout(isFetching)
        })

        // debounce waits 10 ms for a quiet period and then emits off the main thread, so observeOn
        // is needed before views are touched. The button is disabled before the fetch starts.
        requireView().findViewById<Button>(R.id.fetch)
            .clicks()
            .debounce(10, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { changeLayout(true) }
            .subscribe { fetchViewModel.fetch() }
    }

    private fun changeLayout(isFetching: Boolean) {
        requireView().findViewById<Button>(R.id.fetch).isEnabled = !isFetching

        val constraintSet = ConstraintSet()
        // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
        // Cloning copies its current constraints, so only the three visibilities below change.
        constraintSet.clone(requireView() as ConstraintLayout)
        constraintSet.setVisibility(R.id.indicator, if (isFetching) View.VISIBLE else View.GONE)
        constraintSet.setVisibility(R.id.status, if (isFetching) View.VISIBLE else View.GONE)
        constraintSet.setVisibility(R.id.description, if (isFetching) View.GONE else View.VISIBLE)
        constraintSet.applyTo(requireView() as ConstraintLayout)
    }

    private fun getErrorText(error: Throwable): String =
        if (error is SocketTimeoutException) {
            getString(R.string.error_message_data_error_timeout)
        } else {
            // If the exception has no localized message, its toString is shown.
            error.localizedMessage ?: error.toString()
        }
}
