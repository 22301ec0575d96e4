/*
 * Wires MainActivity into dagger.android as a keyed map entry. The @Binds method exposes the
 * subcomponent factory under MainActivity.class, and the subcomponent that factory creates
 * installs five feature modules, so bindings from all of them are visible during one activity
 * injection.
 */
package com.sylelor.app.di;

import com.sylelor.app.ui.MainActivity;
import com.sylelor.app.ui.detail.DetailModule;
import com.sylelor.app.ui.history.HistoryModule;
import com.sylelor.app.ui.preference.PreferenceModule;
import com.sylelor.app.ui.synthesize.SynthesizeModule;
import com.sylelor.app.ui.voices.VoicesModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_MainActivity$app_prodRelease.MainActivitySubcomponent.class)
public abstract class ActivityModule_MainActivity$app_prodRelease {
  private ActivityModule_MainActivity$app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent(
      modules = {
        SynthesizeModule.class,
        HistoryModule.class,
        DetailModule.class,
        VoicesModule.class,
        PreferenceModule.class
      }
  )
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
