/*
 * Entry screen that routes the user and resends stored crash reports. onCreate gets
 * LaunchViewModel from the injected factory and waits for its one-shot destination event. It then
 * starts MainActivity or OnboardingActivity and finishes itself, so it is not left on the back
 * stack. onResume looks in the error preferences file for a stored fatal error message. If one is
 * there, it sends the message with its stack trace on a background thread. The stored keys are
 * removed only after a successful send, so a failed send is tried again on a later resume.
 */
package com.sylelor.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.sylelor.app.error_report.ErrorManager
import com.sylelor.app.SyleLorApp
import com.sylelor.app.checkAllMatched
import com.sylelor.app.ui.onboarding.OnboardingActivity
import com.sylelor.app.ui.shared.EventObserver

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val log: Logger = LoggerFactory.getLogger(LauncherActivity::class.java)!!

class LauncherActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log.trace("onCreate")

        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(LaunchViewModel::class.java)
        viewModel.launchDestination.observe(this, EventObserver {
            when (it) {
                LaunchDestination.MAIN_ACTIVITY -> {
                    startActivity(Intent(this, MainActivity::class.java))
                }
                LaunchDestination.ONBOARDING -> {
                    startActivity(Intent(this, OnboardingActivity::class.java))
                }
            }.checkAllMatched
            finish()
        })
    }

    override fun onStart() {
        super.onStart()
        log.trace("onStart")
    }

    override fun onResume() {
        super.onResume()
        log.trace("onResume")
        val preferences = getSharedPreferences(SyleLorApp.ErrorPrefsFile, Context.MODE_PRIVATE)
        preferences?.let {
            val message = it.getString(SyleLorApp.FatalErrorMessageKey, null)
            if (message != null) {
                // When only the message is stored, the stack trace falls back to an empty string,
                // so the !! in the send call does not throw.
                val stacktrace = it.getString(SyleLorApp.FatalErrorStackTraceKey, "")
                val errorManager = ErrorManager(this)
                Thread {
                    // Note and email are empty because this report is built from the stored crash
                    // data, not from user input.
                    val result = errorManager.sendReport("", "", message, stacktrace!!)
                    log.info("ErrorReportResult: $result")
                    runOnUiThread {
                        if (result == ErrorManager.ReportResult.Success) {
                            val editor = preferences.edit()
                            // Both keys are removed together so that the next onResume does not
                            // send the same error again.
                            editor.remove(SyleLorApp.FatalErrorMessageKey)
                            editor.remove(SyleLorApp.FatalErrorStackTraceKey)
                            editor.commit()
                        }
                    }
                }.start()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        log.trace("onPause")
    }

    override fun onStop() {
        super.onStop()
        log.trace("onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        log.trace("onDestroy")
    }

}
