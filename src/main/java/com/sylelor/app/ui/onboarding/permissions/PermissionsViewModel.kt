/*
 * Decides whether the granted permissions cover all the page requires, and publishes the verdict
 * wrapped in Event through LiveData.
 */
package com.sylelor.app.ui.onboarding.permissions

import android.Manifest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sylelor.app.ui.shared.Event

class PermissionsViewModel : ViewModel() {

    companion object {
        /**
         * Both are asked for in one request, and granting only one still yields NOT_GRANTED.
         */
        val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private val _permissionsResult = MutableLiveData<Event<PermissionsResult>>()
    val permissionsResult: LiveData<Event<PermissionsResult>> = _permissionsResult

    fun checkPermissions(results: List<String>) {
        // containsAll ignores order and extra names. So [WRITE_EXTERNAL_STORAGE, GET_ACCOUNTS] is
        // GRANTED, while [GET_ACCOUNTS] alone is NOT_GRANTED.
        val value = if (results.containsAll(REQUIRED_PERMISSIONS.toList())) {
            Event(PermissionsResult.GRANTED)
        } else {
            Event(PermissionsResult.NOT_GRANTED)
        }
        // postValue delivers on the main thread, so it may be called from any thread; several
        // posts made before delivery keep only the last.
        this._permissionsResult.postValue(value)
    }
}
