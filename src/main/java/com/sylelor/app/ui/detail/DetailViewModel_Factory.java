/*
 * Creates DetailViewModel instances for Dagger from seven use-case providers. The constructor and
 * create only store the providers. Each call to get asks every provider for a value and passes all
 * seven in a fixed order to newInstance, which calls the view model constructor. newInstance can
 * also be called directly with ready-made use cases, and then no provider is involved.
 */
package com.sylelor.app.ui.detail;

import com.sylelor.app.ui.detail.domain.GetVoiceUseCase;
import com.sylelor.app.ui.shared.domain.AllowCellularUseCase;
import com.sylelor.app.ui.shared.domain.BuyVoiceUseCase;
import com.sylelor.app.ui.shared.domain.CancelDownloadVoiceUseCase;
import com.sylelor.app.ui.shared.domain.DownloadVoiceUseCase;
import com.sylelor.app.ui.shared.domain.UninstallUseCase;
import com.sylelor.app.ui.voices.domain.DownloadProgressUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  /**
   * Each field holds a Provider rather than a use case, so dependencies are resolved on every get
   * call and not when the factory is built.
   */
  private final Provider<AllowCellularUseCase> allowCellularUseCaseProvider;

  private final Provider<BuyVoiceUseCase> buyVoiceUseCaseProvider;

  private final Provider<CancelDownloadVoiceUseCase> cancelDownloadVoiceUseCaseProvider;

  private final Provider<DownloadProgressUseCase> downloadProgressUseCaseProvider;

  private final Provider<DownloadVoiceUseCase> downloadVoiceUseCaseProvider;

  private final Provider<GetVoiceUseCase> getVoiceUseCaseProvider;

  private final Provider<UninstallUseCase> uninstallUseCaseProvider;

  public DetailViewModel_Factory(Provider<AllowCellularUseCase> allowCellularUseCaseProvider,
      Provider<BuyVoiceUseCase> buyVoiceUseCaseProvider,
      Provider<CancelDownloadVoiceUseCase> cancelDownloadVoiceUseCaseProvider,
      Provider<DownloadProgressUseCase> downloadProgressUseCaseProvider,
      Provider<DownloadVoiceUseCase> downloadVoiceUseCaseProvider,
      Provider<GetVoiceUseCase> getVoiceUseCaseProvider,
      Provider<UninstallUseCase> uninstallUseCaseProvider) {
    this.allowCellularUseCaseProvider = allowCellularUseCaseProvider;
    this.buyVoiceUseCaseProvider = buyVoiceUseCaseProvider;
    this.cancelDownloadVoiceUseCaseProvider = cancelDownloadVoiceUseCaseProvider;
    this.downloadProgressUseCaseProvider = downloadProgressUseCaseProvider;
    this.downloadVoiceUseCaseProvider = downloadVoiceUseCaseProvider;
    this.getVoiceUseCaseProvider = getVoiceUseCaseProvider;
    this.uninstallUseCaseProvider = uninstallUseCaseProvider;
  }

  @Override
  public DetailViewModel get() {
    // The seven values are fetched in declaration order and must line up with the DetailViewModel
    // constructor's parameter order. That order is allow-cellular, buy, cancel-download,
    // download-progress, download, get-voice and uninstall.
    return newInstance(allowCellularUseCaseProvider.get(), buyVoiceUseCaseProvider.get(), cancelDownloadVoiceUseCaseProvider.get(), downloadProgressUseCaseProvider.get(), downloadVoiceUseCaseProvider.get(), getVoiceUseCaseProvider.get(), uninstallUseCaseProvider.get());
  }

  /**
   * This static alternative to the constructor does nothing beyond calling it with the same seven
   * providers.
   */
  public static DetailViewModel_Factory create(
      Provider<AllowCellularUseCase> allowCellularUseCaseProvider,
      Provider<BuyVoiceUseCase> buyVoiceUseCaseProvider,
      Provider<CancelDownloadVoiceUseCase> cancelDownloadVoiceUseCaseProvider,
      Provider<DownloadProgressUseCase> downloadProgressUseCaseProvider,
      Provider<DownloadVoiceUseCase> downloadVoiceUseCaseProvider,
      Provider<GetVoiceUseCase> getVoiceUseCaseProvider,
      Provider<UninstallUseCase> uninstallUseCaseProvider) {
    return new DetailViewModel_Factory(allowCellularUseCaseProvider, buyVoiceUseCaseProvider, cancelDownloadVoiceUseCaseProvider, downloadProgressUseCaseProvider, downloadVoiceUseCaseProvider, getVoiceUseCaseProvider, uninstallUseCaseProvider);
  }

  /**
   * This is the one place where DetailViewModel is constructed. If that constructor's parameters
   * change, this signature, the call inside get and the provider fields must change with it.
   */
  public static DetailViewModel newInstance(AllowCellularUseCase allowCellularUseCase,
      BuyVoiceUseCase buyVoiceUseCase, CancelDownloadVoiceUseCase cancelDownloadVoiceUseCase,
      DownloadProgressUseCase downloadProgressUseCase,
      DownloadVoiceUseCase downloadVoiceUseCase, GetVoiceUseCase getVoiceUseCase,
      UninstallUseCase uninstallUseCase) {
    return new DetailViewModel(allowCellularUseCase, buyVoiceUseCase, cancelDownloadVoiceUseCase, downloadProgressUseCase, downloadVoiceUseCase, getVoiceUseCase, uninstallUseCase);
  }
}
