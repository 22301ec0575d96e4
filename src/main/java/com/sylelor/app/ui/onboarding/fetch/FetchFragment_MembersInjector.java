/*
 * Writes a ViewModelProvider.Factory into the viewModelFactory field of a FetchFragment that has
 * already been created. injectMembers takes the factory from the held provider and delegates to
 * the static injectViewModelFactory.
 */
package com.sylelor.app.ui.onboarding.fetch;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FetchFragment_MembersInjector implements MembersInjector<FetchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FetchFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FetchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FetchFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FetchFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FetchFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field write from another class, so the field cannot be private; a factory set earlier
    // is overwritten.
    instance.viewModelFactory = viewModelFactory;
  }
}
