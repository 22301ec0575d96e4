/*
 * Makes OnboardingActivity injectable through dagger.android. Its subcomponent factory is bound
 * into the map keyed by OnboardingActivity.class, and each subcomponent it builds combines
 * OnboardingModule and PermissionsModule under @ActivityScoped.
 */
package com.sylelor.app.di;

import com.sylelor.app.ui.onboarding.OnboardingActivity;
import com.sylelor.app.ui.onboarding.OnboardingModule;
import com.sylelor.app.ui.onboarding.permissions.PermissionsModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_OnboardingActivity$app_prodRelease.OnboardingActivitySubcomponent.class)
public abstract class ActivityModule_OnboardingActivity$app_prodRelease {
  private ActivityModule_OnboardingActivity$app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(OnboardingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnboardingActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent(
      modules = {
        OnboardingModule.class,
        PermissionsModule.class
      }
  )
  public interface OnboardingActivitySubcomponent extends AndroidInjector<OnboardingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnboardingActivity> {}
  }
}
