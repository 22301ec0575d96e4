/*
 * Hosts the onboarding flow by adding an OnboardingFragment to its container on first creation
 * only, so a fragment restored after recreation is not joined by a second copy.
 */
package com.sylelor.app.ui.onboarding

import android.os.Bundle

import com.sylelor.app.R

import dagger.android.support.DaggerAppCompatActivity

class OnboardingActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onboarding)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, OnboardingFragment())
                .commit()
        }
    }
}
