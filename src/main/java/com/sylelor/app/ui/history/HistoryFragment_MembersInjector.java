/*
 * Sets HistoryFragment's viewModelFactory field for Dagger. injectMembers takes a
 * ViewModelProvider.Factory from the stored provider and writes it through the static
 * injectViewModelFactory. That static method can also be called directly with a factory of the
 * caller's choosing.
 */
package com.sylelor.app.ui.history;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HistoryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HistoryFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // The provider is queried on every injection, so each fragment instance receives whatever the
    // provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HistoryFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct field write, so HistoryFragment.viewModelFactory must stay non-private and
    // visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
