/*
 * Puts LaunchViewModel into the Dagger ViewModel map under its class key, so the injected factory
 * can create it.
 */
package com.sylelor.app.ui

import androidx.lifecycle.ViewModel

import com.sylelor.app.di.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class LaunchModule {

    @Binds
    @IntoMap
    @ViewModelKey(LaunchViewModel::class)
    internal abstract fun bindLaunchViewModel(viewModel: LaunchViewModel): ViewModel

}
