/*
 * Constructs LaunchViewModel, taking its use case from a provider.
 */
package com.sylelor.app.ui;

import com.sylelor.app.ui.shared.domain.OnboardingCompletedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds LaunchViewModel from its single use case dependency; used via a
 * ViewModelProvider.Factory.
 */
public final class LaunchViewModel_Factory implements Factory<LaunchViewModel> {
  private final Provider<OnboardingCompletedUseCase> onboardingCompletedUseCaseProvider;

  public LaunchViewModel_Factory(
      Provider<OnboardingCompletedUseCase> onboardingCompletedUseCaseProvider) {
    this.onboardingCompletedUseCaseProvider = onboardingCompletedUseCaseProvider;
  }

  /**
   * Each get() fetches the use case and builds a new view model, so repeated calls never return
   * the same instance.
   */
  @Override
  public LaunchViewModel get() {
    return newInstance(onboardingCompletedUseCaseProvider.get());
  }

  public static LaunchViewModel_Factory create(
      Provider<OnboardingCompletedUseCase> onboardingCompletedUseCaseProvider) {
    return new LaunchViewModel_Factory(onboardingCompletedUseCaseProvider);
  }

  /**
   * Builds the view model straight from a value, for callers that already hold the use case.
   */
  public static LaunchViewModel newInstance(OnboardingCompletedUseCase onboardingCompletedUseCase) {
    return new LaunchViewModel(onboardingCompletedUseCase);
  }
}
