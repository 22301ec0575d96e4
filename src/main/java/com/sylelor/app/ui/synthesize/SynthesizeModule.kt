/*
 * Dagger module that gives each synthesize fragment its own fragment-scoped injector and adds
 * SynthesizeViewModel to the view-model map under its class key, where the factory finds it.
 */
package com.sylelor.app.ui.synthesize

import androidx.lifecycle.ViewModel
import com.sylelor.app.di.FragmentScoped
import com.sylelor.app.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * Dagger wiring for the synthesize screens: their fragment injectors and the shared view model.
 */
@Module
abstract class SynthesizeModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeSynthesizeLateralFragment(): SynthesizeLateralFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeSynthesizeForwardFragment(): SynthesizeForwardFragment

    /**
     * Binds needs Dagger to be able to build SynthesizeViewModel itself, for example through an
     * injected constructor.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SynthesizeViewModel::class)
    abstract fun bindSynthesizeViewModel(viewModel: SynthesizeViewModel): ViewModel
}
