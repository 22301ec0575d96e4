/*
 * Dagger module that declares injectors for the onboarding fragment and its pages, and adds the
 * onboarding view models to a ViewModel map keyed by class. Each ContributesAndroidInjector method
 * has Dagger generate a subcomponent for that fragment under the given scope annotation. Each
 * Binds IntoMap entry lets a factory that reads the map build the matching view model by class.
 */
package com.sylelor.app.ui.onboarding

import androidx.lifecycle.ViewModel

import com.sylelor.app.di.ChildFragmentScoped
import com.sylelor.app.di.FragmentScoped
import com.sylelor.app.di.ViewModelKey
import com.sylelor.app.ui.onboarding.account.AccountFragment
import com.sylelor.app.ui.onboarding.account.AccountViewModel
import com.sylelor.app.ui.onboarding.fetch.FetchFragment
import com.sylelor.app.ui.onboarding.fetch.FetchViewModel
import com.sylelor.app.ui.onboarding.permissions.PermissionsFragment
import com.sylelor.app.ui.onboarding.permissions.PermissionsViewModel
import com.sylelor.app.ui.onboarding.welcome.WelcomeFragment

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class OnboardingModule {

    /**
     * The welcome, permissions and account pages use ChildFragmentScoped, while FetchFragment
     * shares FragmentScoped with this outer fragment.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeOnboardingFragment(): OnboardingFragment

    @ChildFragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeWelcomeFragment(): WelcomeFragment

    @ChildFragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributePermissionsFragment(): PermissionsFragment

    @ChildFragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeAccountFragmnet(): AccountFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeFetchFragment(): FetchFragment

    @Binds
    @IntoMap
    @ViewModelKey(OnboardingViewModel::class)
    internal abstract fun bindOnboardingViewModel(viewModel: OnboardingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PermissionsViewModel::class)
    internal abstract fun bindPermissionsViewModel(viewModel: PermissionsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AccountViewModel::class)
    internal abstract fun bindAccountViewModel(viewModel: AccountViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FetchViewModel::class)
    internal abstract fun bindFetchViewModel(viewModel: FetchViewModel): ViewModel
}
