/*
 * This Dagger module registers HistoryFragment for Android injection in a FragmentScoped
 * subcomponent. It also binds HistoryViewModel into the ViewModel map, keyed by its class.
 */
package com.sylelor.app.ui.history

import androidx.lifecycle.ViewModel

import com.sylelor.app.di.FragmentScoped
import com.sylelor.app.di.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class HistoryModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeHistoryFragment(): HistoryFragment

    @ViewModelKey(HistoryViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindHistoryViewModel(viewModel: HistoryViewModel): ViewModel
}
