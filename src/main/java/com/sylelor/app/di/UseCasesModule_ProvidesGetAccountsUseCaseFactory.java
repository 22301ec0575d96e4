/*
 * Supplies GetAccountsUseCase instances by passing the Application, taken from its provider, to
 * the module's providesGetAccountsUseCase method. Each get() resolves the application and
 * delegates to the static method, which null-checks the result.
 */
package com.sylelor.app.di;

import android.app.Application;

import com.sylelor.app.ui.shared.domain.GetAccountsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesGetAccountsUseCaseFactory implements Factory<GetAccountsUseCase> {
  private final UseCasesModule module;

  private final Provider<Application> appProvider;

  public UseCasesModule_ProvidesGetAccountsUseCaseFactory(UseCasesModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public GetAccountsUseCase get() {
    // The application is looked up on every call rather than held by this factory.
    return providesGetAccountsUseCase(module, appProvider.get());
  }

  public static UseCasesModule_ProvidesGetAccountsUseCaseFactory create(UseCasesModule module,
      Provider<Application> appProvider) {
    return new UseCasesModule_ProvidesGetAccountsUseCaseFactory(module, appProvider);
  }

  public static GetAccountsUseCase providesGetAccountsUseCase(UseCasesModule instance,
      Application app) {
    // A null result from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesGetAccountsUseCase(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
