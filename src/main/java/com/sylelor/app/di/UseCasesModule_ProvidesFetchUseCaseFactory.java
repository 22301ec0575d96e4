/*
 * Supplies FetchUseCase instances by handing a VoicesRepository from its provider to the module's
 * providesFetchUseCase method. The factory stores the module and the provider, resolves the
 * repository on each get(), and null-checks the module's result.
 */
package com.sylelor.app.di;

import com.sylelor.app.repository.VoicesRepository;
import com.sylelor.app.ui.onboarding.domain.FetchUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesFetchUseCaseFactory implements Factory<FetchUseCase> {
  private final UseCasesModule module;

  private final Provider<VoicesRepository> voicesRepositoryProvider;

  public UseCasesModule_ProvidesFetchUseCaseFactory(UseCasesModule module,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    this.module = module;
    this.voicesRepositoryProvider = voicesRepositoryProvider;
  }

  @Override
  public FetchUseCase get() {
    // The repository is requested at call time, so whether instances are shared is left to the
    // provider.
    return providesFetchUseCase(module, voicesRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesFetchUseCaseFactory create(UseCasesModule module,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    return new UseCasesModule_ProvidesFetchUseCaseFactory(module, voicesRepositoryProvider);
  }

  public static FetchUseCase providesFetchUseCase(UseCasesModule instance,
      VoicesRepository voicesRepository) {
    // Throws a NullPointerException with this message when the module method yields null.
    return Preconditions.checkNotNull(instance.providesFetchUseCase(voicesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
