/*
 * Contributes an injector for SynthesizeLateralFragment. The abstract binding puts the nested
 * subcomponent's Factory into a multibound map keyed by the fragment class, and the injection
 * framework looks it up there when it injects that fragment.
 */
package com.sylelor.app.ui.synthesize;

import com.sylelor.app.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = SynthesizeModule_ContributeSynthesizeLateralFragment$app_prodRelease.SynthesizeLateralFragmentSubcomponent.class
)
public abstract class SynthesizeModule_ContributeSynthesizeLateralFragment$app_prodRelease {
  private SynthesizeModule_ContributeSynthesizeLateralFragment$app_prodRelease() {
  }

  @Binds
  @IntoMap
  @ClassKey(SynthesizeLateralFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SynthesizeLateralFragmentSubcomponent.Factory builder);

  /**
   * A separate subcomponent is created for each injected fragment, and bindings marked
   * FragmentScoped live as long as that subcomponent.
   */
  @FragmentScoped
  @Subcomponent
  public interface SynthesizeLateralFragmentSubcomponent extends AndroidInjector<SynthesizeLateralFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SynthesizeLateralFragment> {
    }
  }
}
