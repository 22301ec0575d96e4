/*
 * Supplies BuyVoiceUseCase instances by resolving a BillingManager and a VoicesRepository from
 * their providers and passing both to the module's providesBuyVoiceUseCase method. The constructor
 * only stores references, so no dependency is resolved until get() runs, and each get() call asks
 * both providers again.
 */
package com.sylelor.app.di;

import com.sylelor.app.billing.BillingManager;
import com.sylelor.app.repository.VoicesRepository;
import com.sylelor.app.ui.shared.domain.BuyVoiceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesBuyVoiceUseCaseFactory implements Factory<BuyVoiceUseCase> {
  private final UseCasesModule module;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<VoicesRepository> voicesRepositoryProvider;

  public UseCasesModule_ProvidesBuyVoiceUseCaseFactory(UseCasesModule module,
      Provider<BillingManager> billingManagerProvider,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    this.module = module;
    this.billingManagerProvider = billingManagerProvider;
    this.voicesRepositoryProvider = voicesRepositoryProvider;
  }

  @Override
  public BuyVoiceUseCase get() {
    // Java evaluates arguments left to right, so the billing manager is requested before the
    // repository. A null provider stored by the constructor is not checked there and fails at this
    // call with a NullPointerException.
    return providesBuyVoiceUseCase(module, billingManagerProvider.get(), voicesRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesBuyVoiceUseCaseFactory create(UseCasesModule module,
      Provider<BillingManager> billingManagerProvider,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    return new UseCasesModule_ProvidesBuyVoiceUseCaseFactory(module, billingManagerProvider, voicesRepositoryProvider);
  }

  public static BuyVoiceUseCase providesBuyVoiceUseCase(UseCasesModule instance,
      BillingManager billingManager, VoicesRepository voicesRepository) {
    // A null returned by the module method becomes a NullPointerException carrying this message,
    // so the injection site never receives null.
    return Preconditions.checkNotNull(instance.providesBuyVoiceUseCase(billingManager, voicesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
