/*
 * Supplies GetVoiceUseCase instances by resolving a VoicesRepository through its provider and
 * passing it to the module's providesGetVoiceUseCase method. get() repeats the lookup on every
 * call and delegates to the static method, which null-checks the result.
 */
package com.sylelor.app.di;

import com.sylelor.app.repository.VoicesRepository;
import com.sylelor.app.ui.detail.domain.GetVoiceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesGetVoiceUseCaseFactory implements Factory<GetVoiceUseCase> {
  private final UseCasesModule module;

  private final Provider<VoicesRepository> voicesRepositoryProvider;

  public UseCasesModule_ProvidesGetVoiceUseCaseFactory(UseCasesModule module,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    this.module = module;
    this.voicesRepositoryProvider = voicesRepositoryProvider;
  }

  @Override
  public GetVoiceUseCase get() {
    // The repository is fetched here on each call, and this factory keeps no copy of it between
    // calls.
    return providesGetVoiceUseCase(module, voicesRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesGetVoiceUseCaseFactory create(UseCasesModule module,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    return new UseCasesModule_ProvidesGetVoiceUseCaseFactory(module, voicesRepositoryProvider);
  }

  public static GetVoiceUseCase providesGetVoiceUseCase(UseCasesModule instance,
      VoicesRepository voicesRepository) {
    // The module method's result is returned as is, unless it is null, in which case a
    // NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(instance.providesGetVoiceUseCase(voicesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
