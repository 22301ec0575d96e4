/*
 * Dagger module that creates a new PermissionsViewModel for each request, with no scope.
 */
package com.sylelor.app.ui.onboarding.permissions

import dagger.Module
import dagger.Provides

@Module
class PermissionsModule {

    @Provides
    fun providesPermissionsViewModel(): PermissionsViewModel {
        return PermissionsViewModel()
    }
}
