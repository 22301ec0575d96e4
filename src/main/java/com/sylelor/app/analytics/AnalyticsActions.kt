/*
 * Action labels logged when a boolean preference turns on or off.
 */
package com.sylelor.app.analytics

object AnalyticsActions {
    const val ENABLE = "Enabled"
    const val DISABLE = "Disabled"
}
