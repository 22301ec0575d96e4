/*
 * Builds SynthesizeViewModel objects for injection from providers of four use cases: history
 * suggestions, single voice lookup, voice list and synthesis. Nothing is resolved when the factory
 * is created. Each get call asks every provider once, in that order, and passes the results to
 * newInstance, so every call produces a new view model holding whatever the providers return at
 * that moment. The class keeps no state beyond the four providers.
 */
package com.sylelor.app.ui.synthesize;

import com.sylelor.app.ui.detail.domain.GetVoiceUseCase;
import com.sylelor.app.ui.shared.domain.SynthesizeUseCase;
import com.sylelor.app.ui.synthesize.domain.GetHistorySuggestionsUseCase;
import com.sylelor.app.ui.voices.domain.GetVoicesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynthesizeViewModel_Factory implements Factory<SynthesizeViewModel> {
  private final Provider<GetHistorySuggestionsUseCase> getHistorySuggestionsUseCaseProvider;

  private final Provider<GetVoiceUseCase> getVoiceUseCaseProvider;

  private final Provider<GetVoicesUseCase> getVoicesUseCaseProvider;

  private final Provider<SynthesizeUseCase> synthesizeUseCaseProvider;

  public SynthesizeViewModel_Factory(
      Provider<GetHistorySuggestionsUseCase> getHistorySuggestionsUseCaseProvider,
      Provider<GetVoiceUseCase> getVoiceUseCaseProvider,
      Provider<GetVoicesUseCase> getVoicesUseCaseProvider,
      Provider<SynthesizeUseCase> synthesizeUseCaseProvider) {
    this.getHistorySuggestionsUseCaseProvider = getHistorySuggestionsUseCaseProvider;
    this.getVoiceUseCaseProvider = getVoiceUseCaseProvider;
    this.getVoicesUseCaseProvider = getVoicesUseCaseProvider;
    this.synthesizeUseCaseProvider = synthesizeUseCaseProvider;
  }

  @Override
  public SynthesizeViewModel get() {
    // Argument order here must match newInstance and the view model constructor: suggestions,
    // single voice, voice list, then synthesis.
    return newInstance(getHistorySuggestionsUseCaseProvider.get(), getVoiceUseCaseProvider.get(), getVoicesUseCaseProvider.get(), synthesizeUseCaseProvider.get());
  }

  public static SynthesizeViewModel_Factory create(
      Provider<GetHistorySuggestionsUseCase> getHistorySuggestionsUseCaseProvider,
      Provider<GetVoiceUseCase> getVoiceUseCaseProvider,
      Provider<GetVoicesUseCase> getVoicesUseCaseProvider,
      Provider<SynthesizeUseCase> synthesizeUseCaseProvider) {
    return new SynthesizeViewModel_Factory(getHistorySuggestionsUseCaseProvider, getVoiceUseCaseProvider, getVoicesUseCaseProvider, synthesizeUseCaseProvider);
  }

  /**
   * Builds the view model from use cases that are already resolved; get relies on this after
   * resolving each provider.
   */
  public static SynthesizeViewModel newInstance(
      GetHistorySuggestionsUseCase getHistorySuggestionsUseCase, GetVoiceUseCase getVoiceUseCase,
      GetVoicesUseCase getVoicesUseCase, SynthesizeUseCase synthesizeUseCase) {
    return new SynthesizeViewModel(getHistorySuggestionsUseCase, getVoiceUseCase, getVoicesUseCase, synthesizeUseCase);
  }
}
