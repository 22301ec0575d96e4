/*
 * A Dagger module that generates a fragment-scoped injector for PreferenceFragment and adds
 * PreferenceViewModel to the ViewModel map under its class key, so the injected factory can create
 * it.
 */
package com.sylelor.app.ui.preference

import androidx.lifecycle.ViewModel

import com.sylelor.app.di.FragmentScoped
import com.sylelor.app.di.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class PreferenceModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributePreferenceFragment(): PreferenceFragment

    @Binds
    @IntoMap
    @ViewModelKey(PreferenceViewModel::class)
    abstract fun bindPreferenceViewModel(preferenceViewModel: PreferenceViewModel): ViewModel
}
