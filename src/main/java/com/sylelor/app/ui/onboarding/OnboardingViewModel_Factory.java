/*
 * Creates OnboardingViewModel instances for Dagger; get resolves an
 * OnboardingCompleteActionUseCase from the provider and passes it to newInstance, which calls the
 * view model's constructor.
 */
package com.sylelor.app.ui.onboarding;

import com.sylelor.app.ui.onboarding.domain.OnboardingCompleteActionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  /**
   * Resolved on each get call, so every view model receives whatever use case the provider yields
   * at that call.
   */
  private final Provider<OnboardingCompleteActionUseCase> onboardingCompleteActionUseCaseProvider;

  public OnboardingViewModel_Factory(
      Provider<OnboardingCompleteActionUseCase> onboardingCompleteActionUseCaseProvider) {
    this.onboardingCompleteActionUseCaseProvider = onboardingCompleteActionUseCaseProvider;
  }

  @Override
  public OnboardingViewModel get() {
    return newInstance(onboardingCompleteActionUseCaseProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<OnboardingCompleteActionUseCase> onboardingCompleteActionUseCaseProvider) {
    return new OnboardingViewModel_Factory(onboardingCompleteActionUseCaseProvider);
  }

  /**
   * Lets a caller construct the view model from a use case it already holds, skipping the provider
   * entirely.
   */
  public static OnboardingViewModel newInstance(
      OnboardingCompleteActionUseCase onboardingCompleteActionUseCase) {
    return new OnboardingViewModel(onboardingCompleteActionUseCase);
  }
}
