/*
 * Dagger members injector for VoicesFragment. It holds a provider of the view-model factory; on
 * injectMembers it asks the provider for a factory and assigns it to the fragment's
 * viewModelFactory field.
 */
package com.sylelor.app.ui.voices;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the view-model factory field into VoicesFragment after the fragment is created.
 */
public final class VoicesFragment_MembersInjector implements MembersInjector<VoicesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VoicesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VoicesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VoicesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VoicesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VoicesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a plain field write, so the field must be visible from this package. It must run
    // before the fragment first reads viewModelFactory.
    instance.viewModelFactory = viewModelFactory;
  }
}
