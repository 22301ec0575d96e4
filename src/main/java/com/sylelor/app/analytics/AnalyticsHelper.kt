package com.sylelor.app.analytics

import android.app.Activity

/**
 * Records screen views and UI events; implementations decide whether collection is currently
 * enabled.
 */
interface AnalyticsHelper {

    /**
     * Record a screen view.
     *
     * @param screenName The name of the screen that is being
     * shown to the user.
     */
    fun sendScreenView(screenName: String, activity: Activity)

    /**
     * Record a UI event.
     *
     * @param itemId The identifier of the UI item the event applies to.
     * @param action The name of the action taken with respect to the item.
     */
    fun logUiEvent(itemId: String, action: String)
}
