/*
 * Registers a subcomponent factory for PreferenceFragment in Dagger's map of Android injector
 * factories, keyed by the fragment class. When a PreferenceFragment is injected, that map entry
 * leads to PreferenceFragmentSubcomponent, whose factory builds an injector for that one fragment
 * instance.
 */
package com.sylelor.app.ui.preference;

import com.sylelor.app.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PreferenceModule_ContributePreferenceFragment$app_prodRelease.PreferenceFragmentSubcomponent.class)
public abstract class PreferenceModule_ContributePreferenceFragment$app_prodRelease {
  private PreferenceModule_ContributePreferenceFragment$app_prodRelease() {}

  /** Integration point between android injection framework and {@link PreferenceFragment}. */
  @Binds
  @IntoMap
  @ClassKey(PreferenceFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PreferenceFragmentSubcomponent.Factory builder);

  /**
   * FragmentScoped bindings inside this subcomponent are shared only within one subcomponent
   * instance.
   */
  @FragmentScoped
  @Subcomponent
  public interface PreferenceFragmentSubcomponent extends AndroidInjector<PreferenceFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PreferenceFragment> {}
  }
}
