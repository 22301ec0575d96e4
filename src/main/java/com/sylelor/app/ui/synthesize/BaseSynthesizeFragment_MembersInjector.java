/*
 * Fills in the viewModelFactory field of a BaseSynthesizeFragment after the fragment has been
 * created. injectMembers resolves the factory from the stored provider and assigns it through the
 * static helper, so the field stays unset until injection has run on that instance.
 */
package com.sylelor.app.ui.synthesize;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSynthesizeFragment_MembersInjector implements MembersInjector<BaseSynthesizeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseSynthesizeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseSynthesizeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseSynthesizeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseSynthesizeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BaseSynthesizeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so the field must stay visible to this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
