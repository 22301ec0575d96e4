/*
 * Sends screen views and UI events to Firebase Analytics and turns collection on or off to match
 * the user's usage-statistics preference. At construction it applies the stored preference first
 * and then registers a preference listener. After that, a change to the usage-statistics key only
 * toggles collection. A change to any other boolean preference is logged as a UI event whose
 * action is "Enabled" or "Disabled". Every recorded event is also written to the debug log through
 * Timber.
 */
package com.sylelor.app.analytics

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.data.prefs.SharedPreferenceStorage
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import timber.log.Timber

/**
 * Used only for the ClassCastException caught while reading a changed preference; all other
 * messages go through Timber.
 */
internal val log: Logger = LoggerFactory.getLogger(FirebaseAnalyticsHelper::class.java)

class FirebaseAnalyticsHelper(context: Context, preferenceStorage: PreferenceStorage) : AnalyticsHelper {

    private var firebaseAnalytics: FirebaseAnalytics

    private val FA_CONTENT_TYPE_SCREENVIEW : String = "screen"

    private val FA_KEY_UI_ACTION : String = "ui_action"
    private val FA_CONTENT_TYPE_UI_EVENT : String = "ui event"

    // Mirrors the last value passed to Firebase's collection switch; it starts false until init
    // applies the stored preference.
    private var analyticsEnabled: Boolean = false
    // Held in a field so the registered listener stays referenced for as long as this helper
    // lives.
    private var prefListener: OnSharedPreferenceChangeListener? = null

    // Firebase must be obtained before setAnalyticsEnabled uses it, and the stored preference is
    // applied before change listening begins.
    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        // Apply the user's stored usage statistics preference.
        setAnalyticsEnabled(preferenceStorage.sendUsageStatistics)

        Timber.d("Analytics initialized")

        // Set up listener, used to change the enabled state when the user changes
        // their preference, and to log other preference changes.
        setupPreferenceChangeListener(context)
    }

    private fun setAnalyticsEnabled(enabled: Boolean) {
        analyticsEnabled = enabled
        Timber.d("Setting Analytics enabled: $enabled")
        firebaseAnalytics.setAnalyticsCollectionEnabled(analyticsEnabled)
    }

    override fun logUiEvent(itemId: String, action: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, FA_CONTENT_TYPE_UI_EVENT)
        bundle.putString(FA_KEY_UI_ACTION, action)

        // UI events and screen views share SELECT_CONTENT; only CONTENT_TYPE ("ui event" or
        // "screen") tells them apart.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

        Timber.d("Event recorded for $itemId, $action")
    }

    override fun sendScreenView(screenName: String, activity: Activity) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, screenName)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, FA_CONTENT_TYPE_SCREENVIEW)

        // Passing null as the class override keeps the activity's own class name for this screen.
        firebaseAnalytics.setCurrentScreen(activity, screenName, null)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

        Timber.d("Screen View recorded: $screenName")
    }

    private fun setupPreferenceChangeListener(context: Context) {
        prefListener = OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences, key: String ->
            try {
                // This runs before the key check, so a non-boolean preference throws
                // ClassCastException here and goes straight to the catch, with neither branch
                // running.
                val analyticsAction: String = getBooleanPreferenceAction(sharedPreferences, key)

                if (key == SharedPreferenceStorage.PREF_SEND_USAGE_STATISTICS) {
                    // The default here is false, so a removed usage-statistics value turns
                    // collection off, while other keys default to true and log "Enabled"; this
                    // local shadows the field of the same name.
                    val analyticsEnabled = sharedPreferences.getBoolean(key, false)
                    setAnalyticsEnabled(analyticsEnabled)
                } else {
                    // For example, a preference "foo" set to false is logged with item
                    // "Preference: foo" and action "Disabled".
                    logUiEvent("Preference: $key", analyticsAction)
                }
            } catch (exc: ClassCastException) {
                log.error("setupPreferenceChangeListener", exc)
            }
        }
        // Registers on a new SharedPreferenceStorage built from the context, not on the
        // preferenceStorage passed to the constructor.
        SharedPreferenceStorage(context).registerOnPreferenceChangeListener(prefListener!!)

        Timber.d("Preference Change Listener has been set up.")
    }

    /***
     * return the ENABLE or DISABLE values to log, depending upon the value
     *    of the preference boolean.
     *
     * @param sharedPreferences - preferences passed in from the listener
     * @param key - name of the shared preference to read
     * @return the action string to log.
     */
    private fun getBooleanPreferenceAction(sharedPreferences: SharedPreferences, key: String): String {
        val enabled = sharedPreferences.getBoolean(key, true)
        return if (enabled) {
           AnalyticsActions.ENABLE
        } else {
            AnalyticsActions.DISABLE
        }
    }
}
