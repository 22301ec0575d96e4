/*
 * Wires dependency injection into the app's lifecycle. init builds the component, injects the
 * application, and then watches for activities being created. Each created activity may be
 * injected and, if it is a FragmentActivity, gets fragment callbacks that inject Injectable
 * fragments. Activities created before init runs are not seen.
 */
package com.sylelor.app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.sylelor.app.SyleLorApp
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

/**
 * Builds the app's component, injects the application, and injects each activity that is a
 * HasAndroidInjector and each fragment that is Injectable as they are created.
 */
object AppInjector {

    fun init(app: SyleLorApp) {
        // The application is injected before the callbacks are registered, so its dispatching
        // injector is already set when the first activity is handled.
        DaggerAppComponent.builder().application(app).build().inject(app)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                handleActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun handleActivity(activity: Activity) {
        // DaggerAppCompatActivity injects itself in onCreate; the others are injected here.
        if (activity is HasAndroidInjector && activity !is dagger.android.support.DaggerAppCompatActivity) {
            // Skipping DaggerAppCompatActivity here keeps such an activity from being injected a
            // second time.
            AndroidInjection.inject(activity)
        }
        if (activity is FragmentActivity) {
            // The callbacks are registered recursively, so they also cover child fragments nested
            // inside other fragments.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    // Pre-attach runs before the fragment's onAttach, so its fields are set before
                    // its own lifecycle code uses them.
                    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
                        if (f is Injectable) {
                            AndroidSupportInjection.inject(f)
                        }
                    }
                }, true
            )
        }
    }
}
