/*
 * Registers OnboardingFragment with Dagger's Android injection map: the ClassKey binding maps the
 * fragment class to the factory of a fragment-scoped subcomponent, and that subcomponent is an
 * AndroidInjector able to inject an OnboardingFragment.
 */
package com.sylelor.app.ui.onboarding;

import com.sylelor.app.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = OnboardingModule_ContributeOnboardingFragment$app_prodRelease.OnboardingFragmentSubcomponent.class)
public abstract class OnboardingModule_ContributeOnboardingFragment$app_prodRelease {
  /**
   * The private constructor stops the abstract module from being instantiated or subclassed from
   * outside; Dagger uses it only through its annotations.
   */
  private OnboardingModule_ContributeOnboardingFragment$app_prodRelease() {
  }

  @Binds
  @IntoMap
  @ClassKey(OnboardingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnboardingFragmentSubcomponent.Factory factory);

  @FragmentScoped
  @Subcomponent
  public static interface OnboardingFragmentSubcomponent extends AndroidInjector<OnboardingFragment> {

    @Subcomponent.Factory
    static interface Factory extends AndroidInjector.Factory<OnboardingFragment> {

    }

  }
}
