/*
 * Runs the onboarding page that asks for the permissions the permissions view model lists. A tap
 * on the grant button disables it and starts the system request, and the outcome is reduced to the
 * granted names and judged by that view model. Its posted result either advances the onboarding
 * flow or shows a warning, and in both cases the button is enabled again. The onboarding view
 * model is scoped to the activity and so is shared beyond this page, while the permissions view
 * model belongs to this fragment alone.
 */
package com.sylelor.app.ui.onboarding.permissions

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.clicks
import com.sylelor.app.R
import com.sylelor.app.checkAllMatched
import com.sylelor.app.di.Injectable
import com.sylelor.app.ui.onboarding.OnboardingViewModel
import com.sylelor.app.ui.shared.EventObserver
import com.sylelor.app.ui.shared.SyleLorFragment

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PermissionsFragment : SyleLorFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var onboardingViewModel: OnboardingViewModel
    private lateinit var permissionsViewModel: PermissionsViewModel

    companion object {
        /**
         * Tags the request sent from the grant button; onRequestPermissionsResult ignores results
         * that carry any other code.
         */
        const val PERMISSIONS_REQUEST_CODE = 1000
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_permissions, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated has attached the result observer. The observer only reads
        // this field once a result arrives, and a result needs a completed permission request.
        onboardingViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(OnboardingViewModel::class.java)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment rather than the activity, so its results reach only this page.
        permissionsViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(PermissionsViewModel::class.java)

        // The button is re-enabled on either outcome, so a denial lets the user ask again.
        // Bound to the view, so a view made anew on a return to this page gets the only observer.
        permissionsViewModel.permissionsResult.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                PermissionsResult.GRANTED -> {
                    onboardingViewModel.next()
                }
                PermissionsResult.NOT_GRANTED -> {
                    Snackbar.make(view, R.string.warning_grant_permissions_required, Snackbar.LENGTH_LONG).show()
                }
            }.checkAllMatched
            requireView().findViewById<Button>(R.id.grant).isEnabled = true
        })

        val grantButtonClicks = requireView().findViewById<Button>(R.id.grant).clicks()

        // Taps that come within 10 ms of a later tap are dropped, so a quick burst passes on only
        // its last tap. Debounce emits on a background scheduler, hence the switch back to the
        // main thread before the view is touched.
        grantButtonClicks
            .debounce(10, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Disabling the button first means further taps are ignored while the system
                // dialog is up, until the result observer enables it again.
                requireView().findViewById<Button>(R.id.grant).isEnabled = false
            }
            .subscribe {
                requestPermissions(
                    PermissionsViewModel.REQUIRED_PERMISSIONS,
                    PERMISSIONS_REQUEST_CODE
                )
            }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return
        }
        // Pairs names with grant codes by position, and zip stops at the shorter array. For
        // example, [GET_ACCOUNTS, WRITE_EXTERNAL_STORAGE] with [GRANTED, DENIED] keeps only
        // GET_ACCOUNTS. Empty arrays from an interrupted request give an empty list and so
        // NOT_GRANTED.
        val permissionsWithResult = permissions.zip(grantResults.asIterable())

        // Only the permissions that were actually granted are passed on
        permissionsViewModel.checkPermissions(
            permissionsWithResult
                .asSequence()
                .filter { it.second == PackageManager.PERMISSION_GRANTED }
                .map { it.first }
                .toList()
        )
    }
}
