/*
 * Creates FetchViewModel instances from a FetchUseCase provider. get obtains a use case on every
 * call and passes it to newInstance, which only calls the constructor; create wraps a provider in
 * a new factory.
 */
package com.sylelor.app.ui.onboarding.fetch;

import com.sylelor.app.ui.onboarding.domain.FetchUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchViewModel_Factory implements Factory<FetchViewModel> {
  private final Provider<FetchUseCase> fetchUseCaseProvider;

  public FetchViewModel_Factory(Provider<FetchUseCase> fetchUseCaseProvider) {
    this.fetchUseCaseProvider = fetchUseCaseProvider;
  }

  @Override
  public FetchViewModel get() {
    return newInstance(fetchUseCaseProvider.get());
  }

  public static FetchViewModel_Factory create(Provider<FetchUseCase> fetchUseCaseProvider) {
    return new FetchViewModel_Factory(fetchUseCaseProvider);
  }

  public static FetchViewModel newInstance(FetchUseCase fetchUseCase) {
    return new FetchViewModel(fetchUseCase);
  }
}
