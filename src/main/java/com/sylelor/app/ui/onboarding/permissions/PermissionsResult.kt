/*
 * The two outcomes of a permission request that the permissions page reacts to.
 */
package com.sylelor.app.ui.onboarding.permissions

enum class PermissionsResult {
    GRANTED,
    NOT_GRANTED
}
