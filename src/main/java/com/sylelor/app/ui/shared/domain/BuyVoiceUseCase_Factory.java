/*
 * Supplies BuyVoiceUseCase objects to the injection graph. The factory holds providers for the
 * billing manager and the voices repository, and each get call resolves both and hands them to
 * newInstance, so every call produces a new use case.
 */
package com.sylelor.app.ui.shared.domain;

import com.sylelor.app.billing.BillingManager;
import com.sylelor.app.repository.VoicesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyVoiceUseCase_Factory implements Factory<BuyVoiceUseCase> {
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<VoicesRepository> voicesRepositoryProvider;

  public BuyVoiceUseCase_Factory(Provider<BillingManager> billingManagerProvider,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.voicesRepositoryProvider = voicesRepositoryProvider;
  }

  @Override
  public BuyVoiceUseCase get() {
    // Both providers are asked again on each call, billing manager first, then repository; whether
    // the two dependencies are shared between use cases depends only on what the providers return.
    return newInstance(billingManagerProvider.get(), voicesRepositoryProvider.get());
  }

  public static BuyVoiceUseCase_Factory create(Provider<BillingManager> billingManagerProvider,
      Provider<VoicesRepository> voicesRepositoryProvider) {
    return new BuyVoiceUseCase_Factory(billingManagerProvider, voicesRepositoryProvider);
  }

  public static BuyVoiceUseCase newInstance(BillingManager billingManager,
      VoicesRepository voicesRepository) {
    return new BuyVoiceUseCase(billingManager, voicesRepository);
  }
}
