/*
 * Builds AccountViewModel instances from a GetAccountsUseCase provider and a SaveAccountUseCase
 * provider. get resolves both providers in that order on every call and hands the results to
 * newInstance, which only calls the constructor; create wraps the two providers in a new factory.
 */
package com.sylelor.app.ui.onboarding.account;

import com.sylelor.app.ui.onboarding.account.domain.SaveAccountUseCase;
import com.sylelor.app.ui.shared.domain.GetAccountsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<GetAccountsUseCase> getAccountsUseCaseProvider;

  private final Provider<SaveAccountUseCase> saveAccountUseCaseProvider;

  public AccountViewModel_Factory(Provider<GetAccountsUseCase> getAccountsUseCaseProvider,
      Provider<SaveAccountUseCase> saveAccountUseCaseProvider) {
    this.getAccountsUseCaseProvider = getAccountsUseCaseProvider;
    this.saveAccountUseCaseProvider = saveAccountUseCaseProvider;
  }

  @Override
  public AccountViewModel get() {
    // Each call fetches values from both providers again, so whether two view models share a use
    // case depends on how those providers are scoped, not on this class.
    return newInstance(getAccountsUseCaseProvider.get(), saveAccountUseCaseProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<GetAccountsUseCase> getAccountsUseCaseProvider,
      Provider<SaveAccountUseCase> saveAccountUseCaseProvider) {
    return new AccountViewModel_Factory(getAccountsUseCaseProvider, saveAccountUseCaseProvider);
  }

  public static AccountViewModel newInstance(GetAccountsUseCase getAccountsUseCase,
      SaveAccountUseCase saveAccountUseCase) {
    return new AccountViewModel(getAccountsUseCase, saveAccountUseCase);
  }
}
