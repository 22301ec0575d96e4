/*
 * Assigns a ViewModelProvider.Factory to the viewModelFactory field of an already built
 * WelcomeFragment. injectMembers asks the held provider for a factory on every call and passes it
 * to the static injectViewModelFactory, which also serves callers that already hold a factory and
 * only need the field set.
 */
package com.sylelor.app.ui.onboarding.welcome;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WelcomeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WelcomeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new WelcomeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(WelcomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
