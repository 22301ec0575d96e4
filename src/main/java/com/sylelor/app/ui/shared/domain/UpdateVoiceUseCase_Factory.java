/*
 * Builds UpdateVoiceUseCase objects for injection, resolving a VoicesRepository from the stored
 * provider on each get and passing it to newInstance, so every call returns a new use case.
 */
package com.sylelor.app.ui.shared.domain;

import com.sylelor.app.repository.VoicesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateVoiceUseCase_Factory implements Factory<UpdateVoiceUseCase> {
  private final Provider<VoicesRepository> voicesRepositoryProvider;

  public UpdateVoiceUseCase_Factory(Provider<VoicesRepository> voicesRepositoryProvider) {
    this.voicesRepositoryProvider = voicesRepositoryProvider;
  }

  @Override
  public UpdateVoiceUseCase get() {
    return newInstance(voicesRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the provider without resolving it.
   */
  public static UpdateVoiceUseCase_Factory create(
      Provider<VoicesRepository> voicesRepositoryProvider) {
    return new UpdateVoiceUseCase_Factory(voicesRepositoryProvider);
  }

  public static UpdateVoiceUseCase newInstance(VoicesRepository voicesRepository) {
    return new UpdateVoiceUseCase(voicesRepository);
  }
}
