/*
 * Gives a PermissionsFragment its viewModelFactory after construction. The held provider supplies
 * the factory and injectViewModelFactory performs the assignment, so both the instance path
 * through injectMembers and the static path set the same field.
 */
package com.sylelor.app.ui.onboarding.permissions;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionsFragment_MembersInjector implements MembersInjector<PermissionsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PermissionsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PermissionsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PermissionsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PermissionsFragment instance) {
    // Calling this more than once replaces the field with whatever the provider returns next.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PermissionsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
