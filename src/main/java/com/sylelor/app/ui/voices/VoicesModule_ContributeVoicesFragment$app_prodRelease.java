package com.sylelor.app.ui.voices;

import com.sylelor.app.di.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent for VoicesFragment and links it to its injector factory.
 */
@Module(subcomponents = VoicesModule_ContributeVoicesFragment$app_prodRelease.VoicesFragmentSubcomponent.class)
public abstract class VoicesModule_ContributeVoicesFragment$app_prodRelease {
  /**
   * Only the abstract binding is used, never an instance.
   */
  private VoicesModule_ContributeVoicesFragment$app_prodRelease() {}

  /**
   * Puts the factory into the class-keyed injector map under VoicesFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(VoicesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VoicesFragmentSubcomponent.Factory builder);

  /**
   * FragmentScoped here makes scoped bindings live as long as one VoicesFragment's injector.
   */
  @Subcomponent
  @FragmentScoped
  public interface VoicesFragmentSubcomponent extends AndroidInjector<VoicesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VoicesFragment> {}
  }
}
