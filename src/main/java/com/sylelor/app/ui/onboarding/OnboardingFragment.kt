/*
 * Runs the onboarding pager and reacts to navigation events from an OnboardingViewModel held at
 * activity scope. onViewCreated attaches the adapter and the page indicator. onActivityCreated,
 * which runs after the view exists, gets the view model and observes two events: one moves the
 * pager forward one page, the other starts MainActivity and finishes the current activity.
 */
package com.sylelor.app.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.pixelcan.inkpageindicator.InkPageIndicator
import com.sylelor.app.R
import com.sylelor.app.di.Injectable
import com.sylelor.app.ui.MainActivity
import com.sylelor.app.ui.shared.EventObserver
import com.sylelor.app.ui.shared.SyleLorFragment
import com.sylelor.app.ui.view.NonSwipingViewPager

import javax.inject.Inject

class OnboardingFragment : SyleLorFragment(), Injectable {

    private lateinit var onboardingViewModel: OnboardingViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_onboarding, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()

        // Scoped to the activity rather than this fragment, so any fragment in the same activity
        // that asks this way gets the same instance.
        onboardingViewModel = ViewModelProviders
            .of(activity, viewModelFactory)
            .get(OnboardingViewModel::class.java)

        // Finishing right after starting MainActivity takes the onboarding screen off the back
        // stack.
        onboardingViewModel.navigateToMainActivity.observe(this, EventObserver {
            val activity = requireActivity()
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        })

        onboardingViewModel.navigateToNext.observe(this, EventObserver {
            val pager = requireView().findViewById<NonSwipingViewPager>(R.id.pager)
            // Moves one page forward with animation, for example from index 1 to 2. The pager is
            // looked up again each time rather than stored.
            pager.setCurrentItem(pager.currentItem + 1, true)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pager = requireView().findViewById<NonSwipingViewPager>(R.id.pager)
        // childFragmentManager is used because the pages are nested inside this fragment.
        pager.adapter = OnboardingAdapter(childFragmentManager)

        requireView().findViewById<InkPageIndicator>(R.id.pageIndicator).setViewPager(requireView().findViewById<NonSwipingViewPager>(R.id.pager))
    }
}
