/*
 * Dagger factory for VoicesViewModel. It holds one provider per use case. Each get call asks every
 * provider for an instance and passes them, in constructor order, to newInstance, which builds the
 * view model. The constructor and create only store the providers, so nothing is resolved until
 * get runs. newInstance can also be called directly with ready-made use cases, for example in a
 * test.
 */
package com.sylelor.app.ui.voices;

import com.sylelor.app.ui.shared.domain.AllowCellularUseCase;
import com.sylelor.app.ui.shared.domain.BuyVoiceUseCase;
import com.sylelor.app.ui.shared.domain.CancelDownloadVoiceUseCase;
import com.sylelor.app.ui.shared.domain.DownloadVoiceUseCase;
import com.sylelor.app.ui.shared.domain.SynthesizeUseCase;
import com.sylelor.app.ui.shared.domain.UninstallUseCase;
import com.sylelor.app.ui.voices.domain.CheckEngineDefaultUseCase;
import com.sylelor.app.ui.voices.domain.DownloadProgressUseCase;
import com.sylelor.app.ui.voices.domain.GetVoicesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds VoicesViewModel from its use case dependencies; used via a ViewModelProvider.Factory.
 */
public final class VoicesViewModel_Factory implements Factory<VoicesViewModel> {
  /**
   * Providers are kept rather than instances, so each get resolves its dependencies anew. Whether
   * that yields fresh or shared objects depends on how each use case is bound.
   */
  private final Provider<AllowCellularUseCase> allowCellularUseCaseProvider;

  private final Provider<BuyVoiceUseCase> buyVoiceUseCaseProvider;

  private final Provider<CancelDownloadVoiceUseCase> cancelDownloadVoiceUseCaseProvider;

  private final Provider<CheckEngineDefaultUseCase> checkEngineDefaultUseCaseProvider;

  private final Provider<DownloadProgressUseCase> downloadProgressUseCaseProvider;

  private final Provider<DownloadVoiceUseCase> downloadVoiceUseCaseProvider;

  private final Provider<GetVoicesUseCase> getVoicesUseCaseProvider;

  private final Provider<SynthesizeUseCase> synthesizeUseCaseProvider;

  private final Provider<UninstallUseCase> uninstallUseCaseProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no use
   * cases.
   */
  public VoicesViewModel_Factory(
      Provider<AllowCellularUseCase> allowCellularUseCaseProvider,
      Provider<BuyVoiceUseCase> buyVoiceUseCaseProvider,
      Provider<CancelDownloadVoiceUseCase> cancelDownloadVoiceUseCaseProvider,
      Provider<CheckEngineDefaultUseCase> checkEngineDefaultUseCaseProvider,
      Provider<DownloadProgressUseCase> downloadProgressUseCaseProvider,
      Provider<DownloadVoiceUseCase> downloadVoiceUseCaseProvider,
      Provider<GetVoicesUseCase> getVoicesUseCaseProvider,
      Provider<SynthesizeUseCase> synthesizeUseCaseProvider,
      Provider<UninstallUseCase> uninstallUseCaseProvider) {
    this.allowCellularUseCaseProvider = allowCellularUseCaseProvider;
    this.buyVoiceUseCaseProvider = buyVoiceUseCaseProvider;
    this.cancelDownloadVoiceUseCaseProvider = cancelDownloadVoiceUseCaseProvider;
    this.checkEngineDefaultUseCaseProvider = checkEngineDefaultUseCaseProvider;
    this.downloadProgressUseCaseProvider = downloadProgressUseCaseProvider;
    this.downloadVoiceUseCaseProvider = downloadVoiceUseCaseProvider;
    this.getVoicesUseCaseProvider = getVoicesUseCaseProvider;
    this.synthesizeUseCaseProvider = synthesizeUseCaseProvider;
    this.uninstallUseCaseProvider = uninstallUseCaseProvider;
  }

  @Override
  public VoicesViewModel get() {
    // Resolves all nine dependencies on each call; a provider that throws aborts the call before
    // any view model exists.
    return newInstance(allowCellularUseCaseProvider.get(), buyVoiceUseCaseProvider.get(), cancelDownloadVoiceUseCaseProvider.get(), checkEngineDefaultUseCaseProvider.get(), downloadProgressUseCaseProvider.get(), downloadVoiceUseCaseProvider.get(), getVoicesUseCaseProvider.get(), synthesizeUseCaseProvider.get(), uninstallUseCaseProvider.get());
  }

  /**
   * Same as calling the constructor; it returns a new factory on each call.
   */
  public static VoicesViewModel_Factory create(
      Provider<AllowCellularUseCase> allowCellularUseCaseProvider,
      Provider<BuyVoiceUseCase> buyVoiceUseCaseProvider,
      Provider<CancelDownloadVoiceUseCase> cancelDownloadVoiceUseCaseProvider,
      Provider<CheckEngineDefaultUseCase> checkEngineDefaultUseCaseProvider,
      Provider<DownloadProgressUseCase> downloadProgressUseCaseProvider,
      Provider<DownloadVoiceUseCase> downloadVoiceUseCaseProvider,
      Provider<GetVoicesUseCase> getVoicesUseCaseProvider,
      Provider<SynthesizeUseCase> synthesizeUseCaseProvider,
      Provider<UninstallUseCase> uninstallUseCaseProvider) {
    return new VoicesViewModel_Factory(allowCellularUseCaseProvider, buyVoiceUseCaseProvider, cancelDownloadVoiceUseCaseProvider, checkEngineDefaultUseCaseProvider, downloadProgressUseCaseProvider, downloadVoiceUseCaseProvider, getVoicesUseCaseProvider, synthesizeUseCaseProvider, uninstallUseCaseProvider);
  }

  /**
   * Takes the use cases themselves, not providers, so it builds a view model without any Dagger
   * graph.
   */
  public static VoicesViewModel newInstance(
      AllowCellularUseCase allowCellularUseCase,
      BuyVoiceUseCase buyVoiceUseCase,
      CancelDownloadVoiceUseCase cancelDownloadVoiceUseCase,
      CheckEngineDefaultUseCase checkEngineDefaultUseCase,
      DownloadProgressUseCase downloadProgressUseCase,
      DownloadVoiceUseCase downloadVoiceUseCase,
      GetVoicesUseCase getVoicesUseCase,
      SynthesizeUseCase synthesizeUseCase,
      UninstallUseCase uninstallUseCase) {
    // The argument order must follow VoicesViewModel's constructor. Because each of the nine types
    // here is distinct, a mismatch fails to compile instead of swapping arguments silently.
    return new VoicesViewModel(allowCellularUseCase, buyVoiceUseCase, cancelDownloadVoiceUseCase, checkEngineDefaultUseCase, downloadProgressUseCase, downloadVoiceUseCase, getVoicesUseCase, synthesizeUseCase, uninstallUseCase);
  }
}
