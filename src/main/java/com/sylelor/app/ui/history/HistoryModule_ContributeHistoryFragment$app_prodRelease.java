/*
 * Dagger module that registers a subcomponent for HistoryFragment. The subcomponent's factory is
 * bound into a multibinding map keyed by HistoryFragment.class, so dagger.android can find the
 * injector for that fragment class. The subcomponent carries the FragmentScoped scope annotation.
 */
package com.sylelor.app.ui.history;

import com.sylelor.app.di.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HistoryModule_ContributeHistoryFragment$app_prodRelease.HistoryFragmentSubcomponent.class)
public abstract class HistoryModule_ContributeHistoryFragment$app_prodRelease {
  private HistoryModule_ContributeHistoryFragment$app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(HistoryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HistoryFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface HistoryFragmentSubcomponent extends AndroidInjector<HistoryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HistoryFragment> {}
  }
}
