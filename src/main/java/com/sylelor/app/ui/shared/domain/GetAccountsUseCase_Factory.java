/*
 * Builds GetAccountsUseCase objects for injection, each from a Context taken from the stored
 * provider when get is called.
 */
package com.sylelor.app.ui.shared.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountsUseCase_Factory implements Factory<GetAccountsUseCase> {
  private final Provider<Context> contextProvider;

  public GetAccountsUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetAccountsUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static GetAccountsUseCase_Factory create(Provider<Context> contextProvider) {
    return new GetAccountsUseCase_Factory(contextProvider);
  }

  /**
   * Direct construction path for callers that already hold a Context; get delegates here.
   */
  public static GetAccountsUseCase newInstance(Context context) {
    return new GetAccountsUseCase(context);
  }
}
