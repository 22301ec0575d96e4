/*
 * Names the two screens that the launcher can send the user to.
 */
package com.sylelor.app.ui

enum class LaunchDestination(){
    ONBOARDING,
    MAIN_ACTIVITY
}
