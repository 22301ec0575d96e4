package com.sylelor.app.di

import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelFactoryModule {

    /**
     * Bind [DaggerViewModelFactory] to be used as default [ViewModelProvider.Factory]
     * for injecting view models.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: DaggerViewModelFactory): ViewModelProvider.Factory

}
