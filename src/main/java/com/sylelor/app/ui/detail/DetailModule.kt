/*
 * Dagger module that creates an Android injector for DetailFragment in the ChildFragmentScoped
 * scope and adds DetailViewModel to the ViewModel map under its class key.
 */
package com.sylelor.app.ui.detail

import androidx.lifecycle.ViewModel
import com.sylelor.app.di.ChildFragmentScoped
import com.sylelor.app.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class DetailModule {
    @ContributesAndroidInjector()
    @ChildFragmentScoped
    internal abstract fun contributeDetailFragment(): DetailFragment

    @Binds
    @IntoMap
    @ViewModelKey(DetailViewModel::class)
    abstract fun bindDetailViewModel(viewModel: DetailViewModel): ViewModel
}
