package com.sylelor.app.ui.onboarding.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.sylelor.app.R
import com.sylelor.app.di.Injectable
import com.sylelor.app.ui.onboarding.OnboardingViewModel
import com.sylelor.app.ui.shared.SyleLorFragment
import javax.inject.Inject

/**
 * The first onboarding step: a welcome, and the button to the next step.
 */
class WelcomeFragment : SyleLorFragment(), Injectable {

    /**
     * lateinit, so reading it before injection has set it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_welcome, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, like the other steps, so next() moves the shared pager on.
        val onboardingViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(OnboardingViewModel::class.java)
        // The view exists here because onCreateView returned it; requireView would throw if it had
        // returned null.
        requireView().findViewById<Button>(R.id.next).setOnClickListener { onboardingViewModel.next() }
    }
}
