/*
 * Builds VoicesRepository instances for Dagger from providers of the billing manager, preference
 * storage, API client and voice DAO. create() stores the providers without resolving them. get()
 * resolves all four in constructor order and hands them to newInstance, which calls the
 * constructor. newInstance can also be called with ready-made arguments, without going through the
 * providers.
 */
package com.sylelor.app.repository;

import com.sylelor.app.api.SyleLorApi;
import com.sylelor.app.billing.BillingManager;
import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.engine.db.VoiceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoicesRepository_Factory implements Factory<VoicesRepository> {
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<SyleLorApi> syleLorApiProvider;

  private final Provider<VoiceDao> voiceDaoProvider;

  public VoicesRepository_Factory(Provider<BillingManager> billingManagerProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<SyleLorApi> syleLorApiProvider, Provider<VoiceDao> voiceDaoProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.syleLorApiProvider = syleLorApiProvider;
    this.voiceDaoProvider = voiceDaoProvider;
  }

  @Override
  public VoicesRepository get() {
    // The providers are resolved left to right on every call, so if billingManagerProvider throws,
    // the later providers are never asked; whether instances are reused depends on each provider's
    // scope.
    return newInstance(billingManagerProvider.get(), preferenceStorageProvider.get(), syleLorApiProvider.get(), voiceDaoProvider.get());
  }

  public static VoicesRepository_Factory create(Provider<BillingManager> billingManagerProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<SyleLorApi> syleLorApiProvider, Provider<VoiceDao> voiceDaoProvider) {
    return new VoicesRepository_Factory(billingManagerProvider, preferenceStorageProvider, syleLorApiProvider, voiceDaoProvider);
  }

  public static VoicesRepository newInstance(BillingManager billingManager,
      PreferenceStorage preferenceStorage, SyleLorApi syleLorApi, VoiceDao voiceDao) {
    return new VoicesRepository(billingManager, preferenceStorage, syleLorApi, voiceDao);
  }
}
