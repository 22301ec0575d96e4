/*
 * Supplies OnboardingCompletedUseCase from the Application and a PreferenceStorage, resolving both
 * providers on each get() and passing them to UseCasesModule.providesOnboardingUseCase. The static
 * helper performs that call plus a null check, so it can also be used where the two values are
 * already in hand.
 */
package com.sylelor.app.di;

import android.app.Application;

import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.ui.shared.domain.OnboardingCompletedUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesOnboardingUseCaseFactory implements Factory<OnboardingCompletedUseCase> {
  private final UseCasesModule module;

  private final Provider<Application> appProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public UseCasesModule_ProvidesOnboardingUseCaseFactory(UseCasesModule module,
      Provider<Application> appProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public OnboardingCompletedUseCase get() {
    // Providers are resolved in parameter order, Application first and storage second; each call
    // repeats the module call with no caching in this class.
    return providesOnboardingUseCase(module, appProvider.get(), preferenceStorageProvider.get());
  }

  public static UseCasesModule_ProvidesOnboardingUseCaseFactory create(UseCasesModule module,
      Provider<Application> appProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    return new UseCasesModule_ProvidesOnboardingUseCaseFactory(module, appProvider, preferenceStorageProvider);
  }

  public static OnboardingCompletedUseCase providesOnboardingUseCase(UseCasesModule instance,
      Application app, PreferenceStorage preferenceStorage) {
    // Throws NullPointerException with the given message if the module returns null.
    return Preconditions.checkNotNull(instance.providesOnboardingUseCase(app, preferenceStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
