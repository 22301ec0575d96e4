/*
 * Supplies GetVoiceUseCase for Dagger. get pulls a VoicesRepository from the stored provider on
 * each call and hands it to newInstance, which constructs the use case. create is a static wrapper
 * around the constructor.
 */
package com.sylelor.app.ui.detail.domain;

import com.sylelor.app.repository.VoicesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetVoiceUseCase_Factory implements Factory<GetVoiceUseCase> {
  private final Provider<VoicesRepository> voicesRepositoryProvider;

  public GetVoiceUseCase_Factory(Provider<VoicesRepository> voicesRepositoryProvider) {
    this.voicesRepositoryProvider = voicesRepositoryProvider;
  }

  @Override
  public GetVoiceUseCase get() {
    return newInstance(voicesRepositoryProvider.get());
  }

  public static GetVoiceUseCase_Factory create(
      Provider<VoicesRepository> voicesRepositoryProvider) {
    return new GetVoiceUseCase_Factory(voicesRepositoryProvider);
  }

  /**
   * The use case can be built here directly from a repository, without any provider.
   */
  public static GetVoiceUseCase newInstance(VoicesRepository voicesRepository) {
    return new GetVoiceUseCase(voicesRepository);
  }
}
