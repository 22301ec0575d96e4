/*
 * Reports whether onboarding is done: true only when every required permission is granted and the
 * stored onboarding flag is set. The permission check produces a single Boolean that is combined
 * with the flag and wrapped in ResponseValues.
 */
package com.sylelor.app.ui.shared.domain

import android.content.Context
import android.content.pm.PackageManager
import com.sylelor.app.Utils
import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.ui.onboarding.permissions.PermissionsViewModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

open class OnboardingCompletedUseCase @Inject constructor(
        private val context: Context,
        private val preferenceStorage: PreferenceStorage)
    : SimpleDropUseCase<OnboardingCompletedUseCase.RequestValues,
        OnboardingCompletedUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // Because of &&, the stored flag is only read when the permission check passed.
        return checkPermissions()
                .map { it && preferenceStorage.getOnboardingCompleted() }
                .map { ResponseValues(it) }
    }

    private fun checkPermissions(): Flowable<Boolean> {
        return if (Utils.isMarshmallow()) {
            val allPermissions = PermissionsViewModel.REQUIRED_PERMISSIONS
            // Each required permission that is not granted passes the filter, and isEmpty emits
            // true only when none do, so an empty permission list also gives true.
            Flowable.fromIterable(allPermissions.toList())
                    .filter { permission -> context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED }
                    .isEmpty
                    .toFlowable()
        } else {
            // Before Marshmallow permissions are not requested at runtime, so the check always
            // passes.
            Flowable.just(true)
        }
    }

    class RequestValues : RxUseCase.RequestValues {

    }

    data class ResponseValues(val completed: Boolean) : RxUseCase.ResponseValues {

    }
}
