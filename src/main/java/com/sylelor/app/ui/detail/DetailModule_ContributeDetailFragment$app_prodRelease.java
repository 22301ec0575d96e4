/*
 * Dagger module that registers a subcomponent for DetailFragment. The subcomponent's factory is
 * bound into a multibinding map keyed by DetailFragment.class, so dagger.android can find the
 * injector for that fragment class. The subcomponent carries the ChildFragmentScoped scope
 * annotation.
 */
package com.sylelor.app.ui.detail;

import com.sylelor.app.di.ChildFragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DetailModule_ContributeDetailFragment$app_prodRelease.DetailFragmentSubcomponent.class)
public abstract class DetailModule_ContributeDetailFragment$app_prodRelease {
  private DetailModule_ContributeDetailFragment$app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(DetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailFragmentSubcomponent.Factory builder);

  @Subcomponent
  @ChildFragmentScoped
  public interface DetailFragmentSubcomponent extends AndroidInjector<DetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DetailFragment> {}
  }
}
