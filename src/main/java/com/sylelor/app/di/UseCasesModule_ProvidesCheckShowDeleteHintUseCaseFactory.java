/*
 * Supplies CheckShowDeleteHintUseCase instances by passing a PreferenceStorage taken from its
 * provider to the module's providesCheckShowDeleteHintUseCase method. get() fetches the storage on
 * each call and goes through the static method, which throws rather than return null.
 */
package com.sylelor.app.di;

import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.ui.history.domain.CheckShowDeleteHintUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesCheckShowDeleteHintUseCaseFactory implements Factory<CheckShowDeleteHintUseCase> {
  private final UseCasesModule module;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public UseCasesModule_ProvidesCheckShowDeleteHintUseCaseFactory(UseCasesModule module,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.module = module;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public CheckShowDeleteHintUseCase get() {
    // A null provider given to the constructor is not caught there and only fails at this call.
    return providesCheckShowDeleteHintUseCase(module, preferenceStorageProvider.get());
  }

  public static UseCasesModule_ProvidesCheckShowDeleteHintUseCaseFactory create(
      UseCasesModule module, Provider<PreferenceStorage> preferenceStorageProvider) {
    return new UseCasesModule_ProvidesCheckShowDeleteHintUseCaseFactory(module, preferenceStorageProvider);
  }

  public static CheckShowDeleteHintUseCase providesCheckShowDeleteHintUseCase(
      UseCasesModule instance, PreferenceStorage preferenceStorage) {
    // This message is the text of the NullPointerException thrown when the module method returns
    // null.
    return Preconditions.checkNotNull(instance.providesCheckShowDeleteHintUseCase(preferenceStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
