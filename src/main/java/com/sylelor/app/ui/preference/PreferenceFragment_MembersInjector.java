/*
 * Sets the viewModelFactory field on a PreferenceFragment once it exists. The provider given at
 * construction or through create is read in injectMembers, and injectViewModelFactory does the
 * write, so the field stays unset until injection has run.
 */
package com.sylelor.app.ui.preference;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceFragment_MembersInjector implements MembersInjector<PreferenceFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PreferenceFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PreferenceFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PreferenceFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PreferenceFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PreferenceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
