/*
 * Puts VoicesViewModel into the Dagger ViewModel map under its class key, and generates a
 * fragment-scoped injector for VoicesFragment.
 */
package com.sylelor.app.ui.voices

import androidx.lifecycle.ViewModel
import com.sylelor.app.di.FragmentScoped
import com.sylelor.app.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Suppress("unused")
@Module
abstract class VoicesModule {

    @Binds
    @IntoMap
    @ViewModelKey(VoicesViewModel::class)
    abstract fun bindVoicesViewModel(viewModel: VoicesViewModel): ViewModel

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeVoicesFragment(): VoicesFragment
}
