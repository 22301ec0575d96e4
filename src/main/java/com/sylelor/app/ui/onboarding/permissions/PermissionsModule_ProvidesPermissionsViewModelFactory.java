/*
 * Exposes PermissionsModule's providesPermissionsViewModel method as a Factory. get hands the
 * stored module to the static providesPermissionsViewModel, which calls the module method and
 * checks the result.
 */
package com.sylelor.app.ui.onboarding.permissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsModule_ProvidesPermissionsViewModelFactory implements Factory<PermissionsViewModel> {
  private final PermissionsModule module;

  public PermissionsModule_ProvidesPermissionsViewModelFactory(PermissionsModule module) {
    this.module = module;
  }

  @Override
  public PermissionsViewModel get() {
    return providesPermissionsViewModel(module);
  }

  public static PermissionsModule_ProvidesPermissionsViewModelFactory create(
      PermissionsModule module) {
    return new PermissionsModule_ProvidesPermissionsViewModelFactory(module);
  }

  public static PermissionsViewModel providesPermissionsViewModel(PermissionsModule instance) {
    // A null result from the module throws a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.providesPermissionsViewModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
