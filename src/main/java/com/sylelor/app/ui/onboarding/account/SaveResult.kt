/*
 * Outcome of an account save, posted by AccountViewModel to the fragment.
 */
package com.sylelor.app.ui.onboarding.account

enum class SaveResult {
	SAVED,
	ERROR
}
