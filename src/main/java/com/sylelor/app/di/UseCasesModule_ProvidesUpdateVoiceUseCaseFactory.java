/*
 * Supplies UpdateVoiceUseCase by resolving a VoicesRepository provider on each get() and passing
 * it to UseCasesModule.providesUpdateVoiceUseCase through a static helper that checks the result
 * is non-null.
 */
package com.sylelor.app.di;

import com.sylelor.app.repository.VoicesRepository;
import com.sylelor.app.ui.shared.domain.UpdateVoiceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesUpdateVoiceUseCaseFactory implements Factory<UpdateVoiceUseCase> {
  private final UseCasesModule module;

  private final Provider<VoicesRepository> voicesRepositoryProvider;

  public UseCasesModule_ProvidesUpdateVoiceUseCaseFactory(UseCasesModule module,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    this.module = module;
    this.voicesRepositoryProvider = voicesRepositoryProvider;
  }

  @Override
  public UpdateVoiceUseCase get() {
    // No caching: every call repeats the provider lookup and the module call.
    return providesUpdateVoiceUseCase(module, voicesRepositoryProvider.get());
  }

  /**
   * Static counterpart to the constructor with the same arguments; it does no work beyond storing
   * them.
   */
  public static UseCasesModule_ProvidesUpdateVoiceUseCaseFactory create(UseCasesModule module,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    return new UseCasesModule_ProvidesUpdateVoiceUseCaseFactory(module, voicesRepositoryProvider);
  }

  public static UpdateVoiceUseCase providesUpdateVoiceUseCase(UseCasesModule instance,
      VoicesRepository voicesRepository) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesUpdateVoiceUseCase(voicesRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
