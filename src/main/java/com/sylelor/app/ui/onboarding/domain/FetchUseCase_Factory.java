/*
 * Supplies FetchUseCase objects built around a VoicesRepository. get pulls the repository from its
 * provider on each call and forwards it to newInstance, which constructs the use case; newInstance
 * can also be called directly with an existing repository.
 */
package com.sylelor.app.ui.onboarding.domain;

import com.sylelor.app.repository.VoicesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchUseCase_Factory implements Factory<FetchUseCase> {
  private final Provider<VoicesRepository> voicesRepositoryProvider;

  public FetchUseCase_Factory(Provider<VoicesRepository> voicesRepositoryProvider) {
    this.voicesRepositoryProvider = voicesRepositoryProvider;
  }

  @Override
  public FetchUseCase get() {
    return newInstance(voicesRepositoryProvider.get());
  }

  public static FetchUseCase_Factory create(Provider<VoicesRepository> voicesRepositoryProvider) {
    return new FetchUseCase_Factory(voicesRepositoryProvider);
  }

  public static FetchUseCase newInstance(VoicesRepository voicesRepository) {
    return new FetchUseCase(voicesRepository);
  }
}
