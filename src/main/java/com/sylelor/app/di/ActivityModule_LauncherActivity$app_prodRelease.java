/*
 * Registers LauncherActivity with dagger.android. The binding adds the subcomponent's factory to a
 * multibound map keyed by the activity class, and injecting a LauncherActivity goes through that
 * factory to a subcomponent that installs LaunchModule.
 */
package com.sylelor.app.di;

import com.sylelor.app.ui.LaunchModule;
import com.sylelor.app.ui.LauncherActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_LauncherActivity$app_prodRelease.LauncherActivitySubcomponent.class)
public abstract class ActivityModule_LauncherActivity$app_prodRelease {
  /**
   * The private constructor keeps the class from being instantiated, so it serves only as a set of
   * binding declarations.
   */
  private ActivityModule_LauncherActivity$app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(LauncherActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LauncherActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent(
      modules = {
        LaunchModule.class
      }
  )
  public interface LauncherActivitySubcomponent extends AndroidInjector<LauncherActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LauncherActivity> {}
  }
}
