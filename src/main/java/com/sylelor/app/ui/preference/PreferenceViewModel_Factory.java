/*
 * Builds PreferenceViewModel instances from a GetAccountUseCase provider and an
 * UploadHistoryUseCase provider. create stores both providers in a new factory; get resolves them
 * and passes the results to newInstance, which is the one place the view model constructor is
 * called and can also be used with ready-made use cases.
 */
package com.sylelor.app.ui.preference;

import com.sylelor.app.ui.preference.domain.GetAccountUseCase;
import com.sylelor.app.ui.preference.domain.UploadHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceViewModel_Factory implements Factory<PreferenceViewModel> {
  private final Provider<GetAccountUseCase> getAccountUseCaseProvider;

  private final Provider<UploadHistoryUseCase> uploadHistoryUseCaseProvider;

  public PreferenceViewModel_Factory(Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<UploadHistoryUseCase> uploadHistoryUseCaseProvider) {
    this.getAccountUseCaseProvider = getAccountUseCaseProvider;
    this.uploadHistoryUseCaseProvider = uploadHistoryUseCaseProvider;
  }

  @Override
  public PreferenceViewModel get() {
    // Arguments are evaluated left to right, so the account use case is resolved before the upload
    // one.
    return newInstance(getAccountUseCaseProvider.get(), uploadHistoryUseCaseProvider.get());
  }

  public static PreferenceViewModel_Factory create(
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<UploadHistoryUseCase> uploadHistoryUseCaseProvider) {
    return new PreferenceViewModel_Factory(getAccountUseCaseProvider, uploadHistoryUseCaseProvider);
  }

  public static PreferenceViewModel newInstance(GetAccountUseCase getAccountUseCase,
      UploadHistoryUseCase uploadHistoryUseCase) {
    return new PreferenceViewModel(getAccountUseCase, uploadHistoryUseCase);
  }
}
