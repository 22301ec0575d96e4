/*
 * Supplies the Dagger graph with every domain use case the screens ask for. Each @Provides method
 * builds one use case from shared collaborators such as preference storage, the history, voices
 * and image repositories, billing, the text-to-speech service, the remote API or the Application.
 * Dagger calls these methods itself when a consumer injects a use case, filling each parameter
 * from other bindings in the same component, so nothing calls them directly. No method carries a
 * scope annotation, so each injection site gets a fresh use-case instance, while the collaborators
 * keep whatever scope their own bindings declare. The methods hold no state and need no call
 * order.
 */
package com.sylelor.app.di

import android.app.Application

import com.sylelor.app.api.SyleLorApi
import com.sylelor.app.billing.BillingManager
import com.sylelor.app.data.model.ImageRepository
import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.repository.HistoryRepository
import com.sylelor.app.repository.VoicesRepository
import com.sylelor.app.tts.TextToSpeechService
import com.sylelor.app.ui.detail.domain.GetVoiceUseCase
import com.sylelor.app.ui.history.domain.CheckShowDeleteHintUseCase
import com.sylelor.app.ui.history.domain.DeleteAllHistoryUseCase
import com.sylelor.app.ui.history.domain.DeleteHistoryUseCase
import com.sylelor.app.ui.history.domain.GetHistoryUseCase
import com.sylelor.app.ui.history.domain.SetShowDeleteHintPrefenceUseCase
import com.sylelor.app.ui.history.domain.ToggleFavoriteUseCase
import com.sylelor.app.ui.onboarding.account.domain.SaveAccountUseCase
import com.sylelor.app.ui.onboarding.domain.FetchUseCase
import com.sylelor.app.ui.onboarding.domain.OnboardingCompleteActionUseCase
import com.sylelor.app.ui.preference.domain.DisableHistoryAllUseCase
import com.sylelor.app.ui.preference.domain.GetAccountUseCase
import com.sylelor.app.ui.preference.domain.UploadHistoryUseCase
import com.sylelor.app.ui.shared.domain.AllowCellularUseCase
import com.sylelor.app.ui.shared.domain.BuyVoiceUseCase
import com.sylelor.app.ui.shared.domain.CancelDownloadVoiceUseCase
import com.sylelor.app.ui.shared.domain.DownloadVoiceUseCase
import com.sylelor.app.ui.shared.domain.GetAccountsUseCase
import com.sylelor.app.ui.shared.domain.OnboardingCompletedUseCase
import com.sylelor.app.ui.shared.domain.SynthesizeUseCase
import com.sylelor.app.ui.shared.domain.UninstallUseCase
import com.sylelor.app.ui.shared.domain.UpdateVoiceUseCase
import com.sylelor.app.ui.synthesize.domain.GetHistorySuggestionsUseCase
import com.sylelor.app.ui.voices.domain.CheckEngineDefaultUseCase
import com.sylelor.app.ui.voices.domain.DownloadProgressUseCase
import com.sylelor.app.ui.voices.domain.GetVoicesUseCase

import dagger.Module
import dagger.Provides

/**
 * These bindings exist only in a component that lists this module; a use case requested from a
 * component without it fails at compile time as a missing binding.
 */
@Module
class UseCasesModule {

    /**
     * Dagger keys each binding by return type, not method name, so renaming is harmless. A second
     * method returning the same type in one component is a duplicate-binding error.
     */
    @Provides
    fun providesAllowCellularUseCase(preferenceStorage: PreferenceStorage): AllowCellularUseCase {
        return AllowCellularUseCase(preferenceStorage)
    }

    /**
     * BillingManager is requested by this provider and no other in the module.
     */
    @Provides
    fun providesBuyVoiceUseCase(
        billingManager: BillingManager,
        voicesRepository: VoicesRepository
    ): BuyVoiceUseCase {
        return BuyVoiceUseCase(billingManager, voicesRepository)
    }

    @Provides
    fun providesCancelDownloadVoiceUseCase(imageRepository: ImageRepository): CancelDownloadVoiceUseCase {
        return CancelDownloadVoiceUseCase(imageRepository)
    }

    /**
     * Unlike the other voice-list providers, this one combines stored preferences with the live
     * text-to-speech service.
     */
    @Provides
    fun providesCheckEngineDefaultUseCase(
        preferenceStorage: PreferenceStorage,
        textToSpeechService: TextToSpeechService
    ): CheckEngineDefaultUseCase {
        return CheckEngineDefaultUseCase(preferenceStorage, textToSpeechService)
    }

    @Provides
    fun providesCheckShowDeleteHintUseCase(preferenceStorage: PreferenceStorage): CheckShowDeleteHintUseCase {
        return CheckShowDeleteHintUseCase(preferenceStorage)
    }

    @Provides
    fun providesDeleteAllHistoryUseCase(historyRepository: HistoryRepository): DeleteAllHistoryUseCase {
        return DeleteAllHistoryUseCase(historyRepository)
    }

    @Provides
    fun providesDeleteHistoryUseCase(historyRepository: HistoryRepository): DeleteHistoryUseCase {
        return DeleteHistoryUseCase(historyRepository)
    }

    @Provides
    fun providesDisableHistoryAllUseCase(preferenceStorage: PreferenceStorage): DisableHistoryAllUseCase {
        return DisableHistoryAllUseCase(preferenceStorage)
    }

    /**
     * Downloading needs three collaborators: a Context, the image repository that
     * CancelDownloadVoiceUseCase and DownloadProgressUseCase also receive, and preference storage.
     */
    @Provides
    fun providesDownloadVoiceUseCase(
        app: Application,
        imageRepository: ImageRepository,
        preferenceStorage: PreferenceStorage
    ): DownloadVoiceUseCase {
        // The application-level Context lives as long as the process, so the use case can keep it
        // without holding on to any screen.
        return DownloadVoiceUseCase(app.applicationContext, imageRepository, preferenceStorage)
    }

    @Provides
    fun providesDownloadProgressUseCase(imageRepository: ImageRepository): DownloadProgressUseCase {
        return DownloadProgressUseCase(imageRepository)
    }

    @Provides
    fun providesFetchUseCase(voicesRepository: VoicesRepository): FetchUseCase {
        return FetchUseCase(voicesRepository)
    }

    /**
     * The only dependency is the application Context, so this provider reads nothing from the
     * app's own repositories or preferences.
     */
    @Provides
    fun providesGetAccountsUseCase(app: Application): GetAccountsUseCase {
        return GetAccountsUseCase(app.applicationContext)
    }

    @Provides
    fun providesGetAccountUseCase(preferenceStorage: PreferenceStorage): GetAccountUseCase {
        return GetAccountUseCase(preferenceStorage)
    }

    @Provides
    fun providesGetHistoryUseCase(historyRepository: HistoryRepository): GetHistoryUseCase {
        return GetHistoryUseCase(historyRepository)
    }

    @Provides
    fun providesGetHistorySuggestionsUseCase(historyRepository: HistoryRepository): GetHistorySuggestionsUseCase {
        return GetHistorySuggestionsUseCase(historyRepository)
    }

    @Provides
    fun providesGetVoiceUseCase(voicesRepository: VoicesRepository): GetVoiceUseCase {
        return GetVoiceUseCase(voicesRepository)
    }

    @Provides
    fun providesGetVoicesUseCase(
        textToSpeechService: TextToSpeechService,
        voicesRepository: VoicesRepository
    ): GetVoicesUseCase {
        return GetVoicesUseCase(textToSpeechService, voicesRepository)
    }

    /**
     * The method name differs from the returned OnboardingCompletedUseCase; injection still
     * resolves by that return type.
     */
    @Provides
    fun providesOnboardingUseCase(
        app: Application,
        preferenceStorage: PreferenceStorage
    ): OnboardingCompletedUseCase {
        return OnboardingCompletedUseCase(app.applicationContext, preferenceStorage)
    }

    @Provides
    fun providesOnboardCompleteActionUseCase(preferenceStorage: PreferenceStorage): OnboardingCompleteActionUseCase {
        return OnboardingCompleteActionUseCase(preferenceStorage)
    }

    /**
     * The provide prefix, unlike provides elsewhere, has no effect because Dagger ignores method
     * names.
     */
    @Provides
    fun provideSaveAccountUseCase(preferenceStorage: PreferenceStorage): SaveAccountUseCase {
        return SaveAccountUseCase(preferenceStorage)
    }

    @Provides
    fun providesSetShowDeleteHintUseCase(preferenceStorage: PreferenceStorage): SetShowDeleteHintPrefenceUseCase {
        return SetShowDeleteHintPrefenceUseCase(preferenceStorage)
    }

    /**
     * This provider takes the widest set of dependencies here: history, images, preferences and
     * the text-to-speech service.
     */
    @Provides
    fun providesSynthesizeUseCase(
        historyRepository: HistoryRepository,
        imageRepository: ImageRepository,
        preferenceStorage: PreferenceStorage,
        textToSpeechService: TextToSpeechService
    ): SynthesizeUseCase {
        // Arguments are passed positionally in constructor order; because all four types differ, a
        // swap fails to compile rather than misrouting an object.
        return SynthesizeUseCase(
            historyRepository,
            imageRepository,
            preferenceStorage,
            textToSpeechService
        )
    }

    @Provides
    fun providesToggleFavoriteUseCase(historyRepository: HistoryRepository): ToggleFavoriteUseCase {
        return ToggleFavoriteUseCase(historyRepository)
    }

    /**
     * Uninstalling touches the image repository, preference storage and voices repository
     * together, so all three are injected into one use case.
     */
    @Provides
    fun providesUninstallVoiceUseCase(
        imageRepository: ImageRepository,
        preferenceStorage: PreferenceStorage,
        voicesRepository: VoicesRepository
    ): UninstallUseCase {
        return UninstallUseCase(imageRepository, preferenceStorage, voicesRepository)
    }

    @Provides
    fun providesUpdateVoiceUseCase(voicesRepository: VoicesRepository): UpdateVoiceUseCase {
        return UpdateVoiceUseCase(voicesRepository)
    }

    /**
     * SyleLorApi is requested by this provider and no other in the module, pairing history data
     * and preferences with the remote API.
     */
    @Provides
    fun providesUploadHistoryUseCase(
        historyRepository: HistoryRepository,
        preferenceStorage: PreferenceStorage,
        syleLorApi: SyleLorApi
    ): UploadHistoryUseCase {
        return UploadHistoryUseCase(historyRepository, preferenceStorage, syleLorApi)
    }
}
