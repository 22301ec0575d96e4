/*
 * Creates HistoryViewModel instances for Dagger from six use-case providers covering the delete
 * hint, deletion, loading and favorites. The constructor and create only store the providers. Each
 * call to get asks every provider for a value and passes all six in a fixed order to newInstance,
 * which calls the view model constructor. newInstance can also be called directly with ready-made
 * use cases, and then no provider is involved.
 */
package com.sylelor.app.ui.history;

import com.sylelor.app.ui.history.domain.CheckShowDeleteHintUseCase;
import com.sylelor.app.ui.history.domain.DeleteAllHistoryUseCase;
import com.sylelor.app.ui.history.domain.DeleteHistoryUseCase;
import com.sylelor.app.ui.history.domain.GetHistoryUseCase;
import com.sylelor.app.ui.history.domain.SetShowDeleteHintPrefenceUseCase;
import com.sylelor.app.ui.history.domain.ToggleFavoriteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  /**
   * Each field holds a Provider rather than a use case, so dependencies are resolved on every get
   * call and not when the factory is built.
   */
  private final Provider<CheckShowDeleteHintUseCase> checkShowDeleteHintUseCaseProvider;

  private final Provider<DeleteAllHistoryUseCase> deleteAllHistoryUseCaseProvider;

  private final Provider<DeleteHistoryUseCase> deleteHistoryUseCaseProvider;

  private final Provider<GetHistoryUseCase> getHistoryUseCaseProvider;

  /**
   * The type name is spelled SetShowDeleteHintPrefenceUseCase, and every reference here must match
   * that spelling exactly.
   */
  private final Provider<SetShowDeleteHintPrefenceUseCase> setShowDeleteHintPrefenceUseCaseProvider;

  private final Provider<ToggleFavoriteUseCase> toggleFavoriteUseCaseProvider;

  public HistoryViewModel_Factory(
      Provider<CheckShowDeleteHintUseCase> checkShowDeleteHintUseCaseProvider,
      Provider<DeleteAllHistoryUseCase> deleteAllHistoryUseCaseProvider,
      Provider<DeleteHistoryUseCase> deleteHistoryUseCaseProvider,
      Provider<GetHistoryUseCase> getHistoryUseCaseProvider,
      Provider<SetShowDeleteHintPrefenceUseCase> setShowDeleteHintPrefenceUseCaseProvider,
      Provider<ToggleFavoriteUseCase> toggleFavoriteUseCaseProvider) {
    this.checkShowDeleteHintUseCaseProvider = checkShowDeleteHintUseCaseProvider;
    this.deleteAllHistoryUseCaseProvider = deleteAllHistoryUseCaseProvider;
    this.deleteHistoryUseCaseProvider = deleteHistoryUseCaseProvider;
    this.getHistoryUseCaseProvider = getHistoryUseCaseProvider;
    this.setShowDeleteHintPrefenceUseCaseProvider = setShowDeleteHintPrefenceUseCaseProvider;
    this.toggleFavoriteUseCaseProvider = toggleFavoriteUseCaseProvider;
  }

  @Override
  public HistoryViewModel get() {
    // The six values are fetched in declaration order and must line up with the HistoryViewModel
    // constructor's parameter order. That order is check-hint, delete-all, delete, get-history,
    // set-hint-preference and toggle-favorite.
    return newInstance(checkShowDeleteHintUseCaseProvider.get(), deleteAllHistoryUseCaseProvider.get(), deleteHistoryUseCaseProvider.get(), getHistoryUseCaseProvider.get(), setShowDeleteHintPrefenceUseCaseProvider.get(), toggleFavoriteUseCaseProvider.get());
  }

  /**
   * This static alternative to the constructor does nothing beyond calling it with the same six
   * providers.
   */
  public static HistoryViewModel_Factory create(
      Provider<CheckShowDeleteHintUseCase> checkShowDeleteHintUseCaseProvider,
      Provider<DeleteAllHistoryUseCase> deleteAllHistoryUseCaseProvider,
      Provider<DeleteHistoryUseCase> deleteHistoryUseCaseProvider,
      Provider<GetHistoryUseCase> getHistoryUseCaseProvider,
      Provider<SetShowDeleteHintPrefenceUseCase> setShowDeleteHintPrefenceUseCaseProvider,
      Provider<ToggleFavoriteUseCase> toggleFavoriteUseCaseProvider) {
    return new HistoryViewModel_Factory(checkShowDeleteHintUseCaseProvider, deleteAllHistoryUseCaseProvider, deleteHistoryUseCaseProvider, getHistoryUseCaseProvider, setShowDeleteHintPrefenceUseCaseProvider, toggleFavoriteUseCaseProvider);
  }

  /**
   * This is the one place where HistoryViewModel is constructed. If that constructor's parameters
   * change, this signature, the call inside get and the provider fields must change with it.
   */
  public static HistoryViewModel newInstance(
      CheckShowDeleteHintUseCase checkShowDeleteHintUseCase,
      DeleteAllHistoryUseCase deleteAllHistoryUseCase,
      DeleteHistoryUseCase deleteHistoryUseCase, GetHistoryUseCase getHistoryUseCase,
      SetShowDeleteHintPrefenceUseCase setShowDeleteHintPrefenceUseCase,
      ToggleFavoriteUseCase toggleFavoriteUseCase) {
    return new HistoryViewModel(checkShowDeleteHintUseCase, deleteAllHistoryUseCase, deleteHistoryUseCase, getHistoryUseCase, setShowDeleteHintPrefenceUseCase, toggleFavoriteUseCase);
  }
}
