/*
 * Builds and holds the object graph for the application using the Dagger runtime: a root component
 * made from an Application, three activity subcomponents, and fragment subcomponents nested inside
 * the onboarding and main activity subcomponents. The root constructor assigns every provider
 * field once in initialize, in dependency order, and later calls only read those fields. Providers
 * wrapped in DoubleCheck hand out one shared instance for the life of the component, while the
 * others call their factory again on each get(). Activities and fragments are filled in through
 * DispatchingAndroidInjector maps keyed by class, and screens receive a DaggerViewModelFactory
 * built from a map of ViewModel class to provider.
 */
package com.sylelor.app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.sylelor.app.SyleLorApp;
import com.sylelor.app.SyleLorApp_MembersInjector;
import com.sylelor.app.analytics.AnalyticsHelper;
import com.sylelor.app.api.SyleLorApi;
import com.sylelor.app.api.SyleLorTtsApi;
import com.sylelor.app.billing.BillingManager;
import com.sylelor.app.data.model.ImageRepository;
import com.sylelor.app.data.model.ImageRepository_Factory;
import com.sylelor.app.data.prefs.PreferenceStorage;
import com.sylelor.app.repository.HistoryRepository;
import com.sylelor.app.repository.HistoryRepository_Factory;
import com.sylelor.app.repository.VoicesRepository;
import com.sylelor.app.repository.VoicesRepository_Factory;
import com.sylelor.app.tts.TextToSpeechOffline;
import com.sylelor.app.tts.TextToSpeechOnline;
import com.sylelor.app.tts.TextToSpeechService;
import com.sylelor.app.tts.TtsModule;
import com.sylelor.app.tts.TtsModule_ProvidesTextToSpeechOfflineFactory;
import com.sylelor.app.tts.TtsModule_ProvidesTextToSpeechOnlineFactory;
import com.sylelor.app.tts.TtsModule_ProvidesTextToSpeechServiceFactory;
import com.sylelor.app.ui.LaunchViewModel;
import com.sylelor.app.ui.LaunchViewModel_Factory;
import com.sylelor.app.ui.LauncherActivity;
import com.sylelor.app.ui.LauncherActivity_MembersInjector;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.app.ui.MainActivity_MembersInjector;
import com.sylelor.app.ui.detail.DetailFragment;
import com.sylelor.app.ui.detail.DetailFragment_MembersInjector;
import com.sylelor.app.ui.detail.DetailModule_ContributeDetailFragment$app_prodRelease;
import com.sylelor.app.ui.detail.DetailViewModel;
import com.sylelor.app.ui.detail.DetailViewModel_Factory;
import com.sylelor.app.ui.detail.domain.GetVoiceUseCase;
import com.sylelor.app.ui.history.HistoryFragment;
import com.sylelor.app.ui.history.HistoryFragment_MembersInjector;
import com.sylelor.app.ui.history.HistoryModule_ContributeHistoryFragment$app_prodRelease;
import com.sylelor.app.ui.history.HistoryViewModel;
import com.sylelor.app.ui.history.HistoryViewModel_Factory;
import com.sylelor.app.ui.history.domain.CheckShowDeleteHintUseCase;
import com.sylelor.app.ui.history.domain.DeleteAllHistoryUseCase;
import com.sylelor.app.ui.history.domain.DeleteHistoryUseCase;
import com.sylelor.app.ui.history.domain.GetHistoryUseCase;
import com.sylelor.app.ui.history.domain.SetShowDeleteHintPrefenceUseCase;
import com.sylelor.app.ui.history.domain.ToggleFavoriteUseCase;
import com.sylelor.app.ui.onboarding.OnboardingActivity;
import com.sylelor.app.ui.onboarding.OnboardingFragment;
import com.sylelor.app.ui.onboarding.OnboardingFragment_MembersInjector;
import com.sylelor.app.ui.onboarding.OnboardingModule_ContributeAccountFragmnet$app_prodRelease;
import com.sylelor.app.ui.onboarding.OnboardingModule_ContributeFetchFragment$app_prodRelease;
import com.sylelor.app.ui.onboarding.OnboardingModule_ContributeOnboardingFragment$app_prodRelease;
import com.sylelor.app.ui.onboarding.OnboardingModule_ContributePermissionsFragment$app_prodRelease;
import com.sylelor.app.ui.onboarding.OnboardingModule_ContributeWelcomeFragment$app_prodRelease;
import com.sylelor.app.ui.onboarding.OnboardingViewModel;
import com.sylelor.app.ui.onboarding.OnboardingViewModel_Factory;
import com.sylelor.app.ui.onboarding.account.AccountFragment;
import com.sylelor.app.ui.onboarding.account.AccountFragment_MembersInjector;
import com.sylelor.app.ui.onboarding.account.AccountViewModel;
import com.sylelor.app.ui.onboarding.account.AccountViewModel_Factory;
import com.sylelor.app.ui.onboarding.account.domain.SaveAccountUseCase;
import com.sylelor.app.ui.onboarding.domain.FetchUseCase;
import com.sylelor.app.ui.onboarding.domain.OnboardingCompleteActionUseCase;
import com.sylelor.app.ui.onboarding.fetch.FetchFragment;
import com.sylelor.app.ui.onboarding.fetch.FetchFragment_MembersInjector;
import com.sylelor.app.ui.onboarding.fetch.FetchViewModel;
import com.sylelor.app.ui.onboarding.fetch.FetchViewModel_Factory;
import com.sylelor.app.ui.onboarding.permissions.PermissionsFragment;
import com.sylelor.app.ui.onboarding.permissions.PermissionsFragment_MembersInjector;
import com.sylelor.app.ui.onboarding.permissions.PermissionsModule;
import com.sylelor.app.ui.onboarding.permissions.PermissionsModule_ProvidesPermissionsViewModelFactory;
import com.sylelor.app.ui.onboarding.permissions.PermissionsViewModel;
import com.sylelor.app.ui.onboarding.welcome.WelcomeFragment;
import com.sylelor.app.ui.onboarding.welcome.WelcomeFragment_MembersInjector;
import com.sylelor.app.ui.preference.PreferenceFragment;
import com.sylelor.app.ui.preference.PreferenceFragment_MembersInjector;
import com.sylelor.app.ui.preference.PreferenceModule_ContributePreferenceFragment$app_prodRelease;
import com.sylelor.app.ui.preference.PreferenceViewModel;
import com.sylelor.app.ui.preference.PreferenceViewModel_Factory;
import com.sylelor.app.ui.preference.domain.GetAccountUseCase;
import com.sylelor.app.ui.preference.domain.UploadHistoryUseCase;
import com.sylelor.app.ui.shared.domain.AllowCellularUseCase;
import com.sylelor.app.ui.shared.domain.BuyVoiceUseCase;
import com.sylelor.app.ui.shared.domain.CancelDownloadVoiceUseCase;
import com.sylelor.app.ui.shared.domain.DownloadVoiceUseCase;
import com.sylelor.app.ui.shared.domain.GetAccountsUseCase;
import com.sylelor.app.ui.shared.domain.OnboardingCompletedUseCase;
import com.sylelor.app.ui.shared.domain.SynthesizeUseCase;
import com.sylelor.app.ui.shared.domain.UninstallUseCase;
import com.sylelor.app.ui.synthesize.BaseSynthesizeFragment_MembersInjector;
import com.sylelor.app.ui.synthesize.SynthesizeForwardFragment;
import com.sylelor.app.ui.synthesize.SynthesizeLateralFragment;
import com.sylelor.app.ui.synthesize.SynthesizeModule_ContributeSynthesizeForwardFragment$app_prodRelease;
import com.sylelor.app.ui.synthesize.SynthesizeModule_ContributeSynthesizeLateralFragment$app_prodRelease;
import com.sylelor.app.ui.synthesize.SynthesizeViewModel;
import com.sylelor.app.ui.synthesize.SynthesizeViewModel_Factory;
import com.sylelor.app.ui.synthesize.domain.GetHistorySuggestionsUseCase;
import com.sylelor.app.ui.voices.VoicesFragment;
import com.sylelor.app.ui.voices.VoicesFragment_MembersInjector;
import com.sylelor.app.ui.voices.VoicesModule_ContributeVoicesFragment$app_prodRelease;
import com.sylelor.app.ui.voices.VoicesViewModel;
import com.sylelor.app.ui.voices.VoicesViewModel_Factory;
import com.sylelor.app.ui.voices.domain.CheckEngineDefaultUseCase;
import com.sylelor.app.ui.voices.domain.DownloadProgressUseCase;
import com.sylelor.app.ui.voices.domain.GetVoicesUseCase;
import com.sylelor.engine.db.HistoryDao;
import com.sylelor.engine.db.SyleLorDb;
import com.sylelor.engine.db.VoiceDao;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Both warnings are suppressed because typed providers are cast to the raw Provider type so they
 * can be stored as values in maps whose value type is wider, such as
 * Provider<AndroidInjector.Factory<?>> or Provider<ViewModel>.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Wraps the Application handed to the builder. It feeds preference storage, analytics, billing,
  // the database, the offline speech engine and several use cases, so it must be the first field
  // assigned in initialize.
  private Provider<Application> applicationProvider;

  // Single shared preference storage, held behind DoubleCheck. Every consumer, including use cases
  // that are rebuilt on each get(), reads and writes through this one object.
  private Provider<PreferenceStorage> providesPreferenceStorageProvider;

  // Single shared analytics helper. It needs the application and preference storage, so it can
  // only be created once both providers above exist.
  private Provider<AnalyticsHelper> providesAnalyticsHelperProvider;

  // Supplies the launcher activity's subcomponent factory. It is the value stored under
  // LauncherActivity.class in each dispatching map in this component, at root and activity level.
  private Provider<ActivityModule_LauncherActivity$app_prodRelease.LauncherActivitySubcomponent.Factory> launcherActivitySubcomponentFactoryProvider;

  // Supplies the onboarding activity's subcomponent factory. Like the other two activity factory
  // providers, it is copied into the child maps so that activity lookups still work from inside a
  // subcomponent.
  private Provider<ActivityModule_OnboardingActivity$app_prodRelease.OnboardingActivitySubcomponent.Factory> onboardingActivitySubcomponentFactoryProvider;

  // Supplies the main activity's subcomponent factory. Each get() on it returns a new, stateless
  // factory object.
  private Provider<ActivityModule_MainActivity$app_prodRelease.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  // Not memoized, so each get() calls into the use-case module again. The launcher screen depends
  // on this provider.
  private Provider<OnboardingCompletedUseCase> providesOnboardingUseCaseProvider;

  // Account-listing use case, built from the application only. The onboarding account screen uses
  // it.
  private Provider<GetAccountsUseCase> providesGetAccountsUseCaseProvider;

  // Account-saving use case, built over the shared preference storage.
  private Provider<SaveAccountUseCase> provideSaveAccountUseCaseProvider;

  // HTTP client used only to build the text-to-speech Retrofit instance further down, which keeps
  // it apart from the general API client.
  private Provider<OkHttpClient> provideOkHttpDigestClientProvider;

  // HTTP client behind the general API Retrofit instance. It is not memoized here, so every new
  // Retrofit that is built asks the module for a client again.
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  // Retrofit instance for the general API. It is rebuilt from the module whenever a new API object
  // is requested.
  private Provider<Retrofit> providesRetrofitProvider;

  // General API service. Billing, the voices repository, the image repository and history upload
  // read it. Singleton consumers capture the object they got when they were first built.
  private Provider<SyleLorApi> providesSyleLorApiProvider;

  // Single shared billing manager built over the application and the general API. The voices
  // repository and the buy-voice use case share this object.
  private Provider<BillingManager> provideBillingProvider;

  // Single shared database. Both DAO providers derive from it, so voice and history data come from
  // the same database object.
  private Provider<SyleLorDb> provideDbProvider;

  // Single shared voice DAO taken from the shared database. It is read by the voices, image and
  // history repositories.
  private Provider<VoiceDao> provideVoiceDaoProvider;

  // Single shared voices repository. Fetch, buy, get-voice, get-voices and uninstall use cases all
  // see the same instance and any state it keeps.
  private Provider<VoicesRepository> voicesRepositoryProvider;

  private Provider<FetchUseCase> providesFetchUseCaseProvider;

  private Provider<OnboardingCompleteActionUseCase> providesOnboardCompleteActionUseCaseProvider;

  private Provider<AllowCellularUseCase> providesAllowCellularUseCaseProvider;

  private Provider<BuyVoiceUseCase> providesBuyVoiceUseCaseProvider;

  // Single shared image repository, built over the general API and the voice DAO. It backs
  // download, progress, cancel and uninstall, as well as online speech and synthesis.
  private Provider<ImageRepository> imageRepositoryProvider;

  // Cancels voice downloads through the shared image repository.
  private Provider<CancelDownloadVoiceUseCase> providesCancelDownloadVoiceUseCaseProvider;

  // Reports download progress from the shared image repository. Because the repository is shared,
  // progress reflects downloads started from any screen.
  private Provider<DownloadProgressUseCase> providesDownloadProgressUseCaseProvider;

  // Starts voice downloads. It also needs the application and preference storage.
  private Provider<DownloadVoiceUseCase> providesDownloadVoiceUseCaseProvider;

  // Reads a single voice from the shared voices repository. Both the detail and synthesize view
  // models use it.
  private Provider<GetVoiceUseCase> providesGetVoiceUseCaseProvider;

  // Uninstalls a voice through the image repository, preference storage and voices repository,
  // which are all shared instances.
  private Provider<UninstallUseCase> providesUninstallVoiceUseCaseProvider;

  private Provider<CheckShowDeleteHintUseCase> providesCheckShowDeleteHintUseCaseProvider;

  // Single shared history DAO taken from the same database as the voice DAO.
  private Provider<HistoryDao> provideHistoryDaoProvider;

  // Not memoized, unlike the voices and image repositories. Every get() produces a fresh history
  // repository over the shared DAOs and preferences.
  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<DeleteAllHistoryUseCase> providesDeleteAllHistoryUseCaseProvider;

  private Provider<DeleteHistoryUseCase> providesDeleteHistoryUseCaseProvider;

  private Provider<GetHistoryUseCase> providesGetHistoryUseCaseProvider;

  private Provider<SetShowDeleteHintPrefenceUseCase> providesSetShowDeleteHintUseCaseProvider;

  private Provider<ToggleFavoriteUseCase> providesToggleFavoriteUseCaseProvider;

  private Provider<GetAccountUseCase> providesGetAccountUseCaseProvider;

  private Provider<UploadHistoryUseCase> providesUploadHistoryUseCaseProvider;

  // Draws suggestions from a history repository. It receives its own repository instance each time
  // it is built.
  private Provider<GetHistorySuggestionsUseCase> providesGetHistorySuggestionsUseCaseProvider;

  // Retrofit instance for text to speech, built on the digest client rather than the general
  // client.
  private Provider<Retrofit> provideTtsRetrofitProvider;

  // Text-to-speech API built from the dedicated Retrofit instance. Only the online speech engine
  // consumes it.
  private Provider<SyleLorTtsApi> providesSyleLorTtsApiProvider;

  // Single shared online speech engine built over the image repository and the text-to-speech API.
  private Provider<TextToSpeechOnline> providesTextToSpeechOnlineProvider;

  // Single shared offline speech engine built from the application alone.
  private Provider<TextToSpeechOffline> providesTextToSpeechOfflineProvider;

  // Single shared speech service that combines the online and offline engines. The get-voices,
  // synthesize and engine-default use cases all talk to this one object.
  private Provider<TextToSpeechService> providesTextToSpeechServiceProvider;

  private Provider<GetVoicesUseCase> providesGetVoicesUseCaseProvider;

  private Provider<SynthesizeUseCase> providesSynthesizeUseCaseProvider;

  private Provider<CheckEngineDefaultUseCase> providesCheckEngineDefaultUseCaseProvider;

  // Private, so the only way in is Builder.build, which guarantees that a non-null Application and
  // fresh modules arrive here. All wiring happens in initialize, and the component has no other
  // setup step.
  private DaggerAppComponent(AppModule appModuleParam, NetModule netModuleParam,
      TtsModule ttsModuleParam, UseCasesModule useCasesModuleParam, Application applicationParam) {

    initialize(appModuleParam, netModuleParam, ttsModuleParam, useCasesModuleParam, applicationParam);

  }

  // Entry point for creating the component. The caller must pass an Application to the builder
  // before calling build, or build fails.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Root dispatch map with three entries, one per activity. The capacity of 3 matches the number
  // of puts. A new map is built on each call, but the providers inside it are the shared fields.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider).put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).build();
  }

  // The second, empty map means no injectors are registered by string key. Every call returns a
  // new DispatchingAndroidInjector over a newly built root map. The launcher activity and the
  // application both receive one.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  // Order matters here. Each factory's create call captures the current value of the provider
  // fields it is passed. If a line moved above the line that assigns its dependency, it would
  // capture null. For example, swapping the preference storage and analytics lines would give the
  // analytics factory a null preference provider.
  private void initialize(final AppModule appModuleParam, final NetModule netModuleParam,
      final TtsModule ttsModuleParam, final UseCasesModule useCasesModuleParam,
      final Application applicationParam) {
    // The wrapper always returns the same Application on get(). The builder has already rejected
    // null.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // DoubleCheck memoizes the first result, so the module's preference method runs at most once
    // for this component, on the first get().
    this.providesPreferenceStorageProvider = DoubleCheck.provider(AppModule_ProvidesPreferenceStorageFactory.create(appModuleParam, applicationProvider));
    // Scoped like preference storage. The analytics helper is first created when the application
    // is injected, because injectSyleLorApp calls get() on this provider.
    this.providesAnalyticsHelperProvider = DoubleCheck.provider(AppModule_ProvidesAnalyticsHelperFactory.create(appModuleParam, applicationProvider, providesPreferenceStorageProvider));
    // Each get() returns a new LauncherActivitySubcomponentFactory. The factory holds no state, so
    // a fresh one behaves the same as a reused one.
    this.launcherActivitySubcomponentFactoryProvider = new Provider<ActivityModule_LauncherActivity$app_prodRelease.LauncherActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_LauncherActivity$app_prodRelease.LauncherActivitySubcomponent.Factory get(
          ) {
        return new LauncherActivitySubcomponentFactory();
      }
    };
    // Returns a new onboarding factory per get(). That factory in turn gives each activity
    // instance its own PermissionsModule and subcomponent.
    this.onboardingActivitySubcomponentFactoryProvider = new Provider<ActivityModule_OnboardingActivity$app_prodRelease.OnboardingActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_OnboardingActivity$app_prodRelease.OnboardingActivitySubcomponent.Factory get(
          ) {
        return new OnboardingActivitySubcomponentFactory();
      }
    };
    // Returns a new main activity factory per get(), which builds a new subcomponent per activity
    // instance.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityModule_MainActivity$app_prodRelease.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_MainActivity$app_prodRelease.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    // Use-case providers from here on are unscoped unless wrapped in DoubleCheck. Each get() calls
    // the use-case module again with freshly fetched dependencies.
    this.providesOnboardingUseCaseProvider = UseCasesModule_ProvidesOnboardingUseCaseFactory.create(useCasesModuleParam, applicationProvider, providesPreferenceStorageProvider);
    this.providesGetAccountsUseCaseProvider = UseCasesModule_ProvidesGetAccountsUseCaseFactory.create(useCasesModuleParam, applicationProvider);
    this.provideSaveAccountUseCaseProvider = UseCasesModule_ProvideSaveAccountUseCaseFactory.create(useCasesModuleParam, providesPreferenceStorageProvider);
    // Assigned early, but it is only consumed later by the text-to-speech Retrofit line. The order
    // between the two client providers is free, as long as both come before their Retrofit
    // consumers.
    this.provideOkHttpDigestClientProvider = NetModule_ProvideOkHttpDigestClientFactory.create(netModuleParam);
    this.providesOkHttpClientProvider = NetModule_ProvidesOkHttpClientFactory.create(netModuleParam);
    // The Retrofit factory needs the client provider from the line above. The API factory on the
    // next line in turn needs this Retrofit provider.
    this.providesRetrofitProvider = NetModule_ProvidesRetrofitFactory.create(netModuleParam, providesOkHttpClientProvider);
    this.providesSyleLorApiProvider = NetModule_ProvidesSyleLorApiFactory.create(netModuleParam, providesRetrofitProvider);
    // The billing singleton captures the unscoped API provider. One API object is fetched when
    // billing is first built and is kept from then on.
    this.provideBillingProvider = DoubleCheck.provider(AppModule_ProvideBillingFactory.create(appModuleParam, applicationProvider, providesSyleLorApiProvider));
    // The database is scoped, so both DAO providers below unwrap the same database.
    this.provideDbProvider = DoubleCheck.provider(AppModule_ProvideDbFactory.create(appModuleParam, applicationProvider));
    // Must follow the database line, because it captures provideDbProvider.
    this.provideVoiceDaoProvider = DoubleCheck.provider(AppModule_ProvideVoiceDaoFactory.create(appModuleParam, provideDbProvider));
    // All four dependencies must be assigned above this line. Billing, preferences and the voice
    // DAO are singletons, while the API is fetched fresh when the repository is first built.
    this.voicesRepositoryProvider = DoubleCheck.provider(VoicesRepository_Factory.create(provideBillingProvider, providesPreferenceStorageProvider, providesSyleLorApiProvider, provideVoiceDaoProvider));
    // The first use case built over the shared voices repository. Onboarding's fetch screen
    // reaches the repository through this provider.
    this.providesFetchUseCaseProvider = UseCasesModule_ProvidesFetchUseCaseFactory.create(useCasesModuleParam, voicesRepositoryProvider);
    this.providesOnboardCompleteActionUseCaseProvider = UseCasesModule_ProvidesOnboardCompleteActionUseCaseFactory.create(useCasesModuleParam, providesPreferenceStorageProvider);
    this.providesAllowCellularUseCaseProvider = UseCasesModule_ProvidesAllowCellularUseCaseFactory.create(useCasesModuleParam, providesPreferenceStorageProvider);
    // Combines the billing singleton with the voices repository singleton, so purchases and voice
    // state stay on one repository instance.
    this.providesBuyVoiceUseCaseProvider = UseCasesModule_ProvidesBuyVoiceUseCaseFactory.create(useCasesModuleParam, provideBillingProvider, voicesRepositoryProvider);
    // Scoped, so the four download-related use cases, the online engine and synthesis all share
    // one image repository.
    this.imageRepositoryProvider = DoubleCheck.provider(ImageRepository_Factory.create(providesSyleLorApiProvider, provideVoiceDaoProvider));
    this.providesCancelDownloadVoiceUseCaseProvider = UseCasesModule_ProvidesCancelDownloadVoiceUseCaseFactory.create(useCasesModuleParam, imageRepositoryProvider);
    this.providesDownloadProgressUseCaseProvider = UseCasesModule_ProvidesDownloadProgressUseCaseFactory.create(useCasesModuleParam, imageRepositoryProvider);
    this.providesDownloadVoiceUseCaseProvider = UseCasesModule_ProvidesDownloadVoiceUseCaseFactory.create(useCasesModuleParam, applicationProvider, imageRepositoryProvider, providesPreferenceStorageProvider);
    this.providesGetVoiceUseCaseProvider = UseCasesModule_ProvidesGetVoiceUseCaseFactory.create(useCasesModuleParam, voicesRepositoryProvider);
    this.providesUninstallVoiceUseCaseProvider = UseCasesModule_ProvidesUninstallVoiceUseCaseFactory.create(useCasesModuleParam, imageRepositoryProvider, providesPreferenceStorageProvider, voicesRepositoryProvider);
    this.providesCheckShowDeleteHintUseCaseProvider = UseCasesModule_ProvidesCheckShowDeleteHintUseCaseFactory.create(useCasesModuleParam, providesPreferenceStorageProvider);
    // Uses the same scoped database provider as the voice DAO, so both DAOs come from one database
    // object.
    this.provideHistoryDaoProvider = DoubleCheck.provider(AppModule_ProvideHistoryDaoFactory.create(appModuleParam, provideDbProvider));
    // Left unscoped. For example, building GetHistoryUseCase and DeleteHistoryUseCase once each
    // calls this provider twice and yields two repository objects, both over the same HistoryDao,
    // VoiceDao and preference storage.
    this.historyRepositoryProvider = HistoryRepository_Factory.create(provideHistoryDaoProvider, provideVoiceDaoProvider, providesPreferenceStorageProvider);
    this.providesDeleteAllHistoryUseCaseProvider = UseCasesModule_ProvidesDeleteAllHistoryUseCaseFactory.create(useCasesModuleParam, historyRepositoryProvider);
    this.providesDeleteHistoryUseCaseProvider = UseCasesModule_ProvidesDeleteHistoryUseCaseFactory.create(useCasesModuleParam, historyRepositoryProvider);
    this.providesGetHistoryUseCaseProvider = UseCasesModule_ProvidesGetHistoryUseCaseFactory.create(useCasesModuleParam, historyRepositoryProvider);
    this.providesSetShowDeleteHintUseCaseProvider = UseCasesModule_ProvidesSetShowDeleteHintUseCaseFactory.create(useCasesModuleParam, providesPreferenceStorageProvider);
    this.providesToggleFavoriteUseCaseProvider = UseCasesModule_ProvidesToggleFavoriteUseCaseFactory.create(useCasesModuleParam, historyRepositoryProvider);
    this.providesGetAccountUseCaseProvider = UseCasesModule_ProvidesGetAccountUseCaseFactory.create(useCasesModuleParam, providesPreferenceStorageProvider);
    // Upload needs a history repository, preferences and the general API. The API object is
    // fetched fresh each time this use case is built.
    this.providesUploadHistoryUseCaseProvider = UseCasesModule_ProvidesUploadHistoryUseCaseFactory.create(useCasesModuleParam, historyRepositoryProvider, providesPreferenceStorageProvider, providesSyleLorApiProvider);
    this.providesGetHistorySuggestionsUseCaseProvider = UseCasesModule_ProvidesGetHistorySuggestionsUseCaseFactory.create(useCasesModuleParam, historyRepositoryProvider);
    // The text-to-speech chain is built on the digest client, so calls through it use a different
    // client from the general API.
    this.provideTtsRetrofitProvider = NetModule_ProvideTtsRetrofitFactory.create(netModuleParam, provideOkHttpDigestClientProvider);
    this.providesSyleLorTtsApiProvider = NetModule_ProvidesSyleLorTtsApiFactory.create(netModuleParam, provideTtsRetrofitProvider);
    // The online engine singleton captures the image repository singleton and one text-to-speech
    // API instance fetched on its first creation.
    this.providesTextToSpeechOnlineProvider = DoubleCheck.provider(TtsModule_ProvidesTextToSpeechOnlineFactory.create(ttsModuleParam, imageRepositoryProvider, providesSyleLorTtsApiProvider));
    this.providesTextToSpeechOfflineProvider = DoubleCheck.provider(TtsModule_ProvidesTextToSpeechOfflineFactory.create(ttsModuleParam, applicationProvider));
    // Must come after both engine lines. The service singleton holds exactly one online and one
    // offline engine for the life of the component.
    this.providesTextToSpeechServiceProvider = DoubleCheck.provider(TtsModule_ProvidesTextToSpeechServiceFactory.create(ttsModuleParam, providesTextToSpeechOnlineProvider, providesTextToSpeechOfflineProvider));
    // Use cases that need the speech service are placed after it. Moving one of these above the
    // service line would capture a null provider.
    this.providesGetVoicesUseCaseProvider = UseCasesModule_ProvidesGetVoicesUseCaseFactory.create(useCasesModuleParam, providesTextToSpeechServiceProvider, voicesRepositoryProvider);
    // Synthesis draws on a fresh history repository, the shared image repository, preferences and
    // the shared speech service.
    this.providesSynthesizeUseCaseProvider = UseCasesModule_ProvidesSynthesizeUseCaseFactory.create(useCasesModuleParam, historyRepositoryProvider, imageRepositoryProvider, providesPreferenceStorageProvider, providesTextToSpeechServiceProvider);
    this.providesCheckEngineDefaultUseCaseProvider = UseCasesModule_ProvidesCheckEngineDefaultUseCaseFactory.create(useCasesModuleParam, providesPreferenceStorageProvider, providesTextToSpeechServiceProvider);
  }

  // Called from the application to fill its members. It returns nothing, and the work happens in
  // injectSyleLorApp.
  @Override
  public void inject(SyleLorApp application) {
    injectSyleLorApp(application);
  }

  // Gives the application the singleton analytics helper, creating it on first call, plus a new
  // root injector. That root injector can dispatch only the three activities, so fragments are
  // never resolved from this map.
  private SyleLorApp injectSyleLorApp(SyleLorApp instance) {
    SyleLorApp_MembersInjector.injectAnalyticsHelper(instance, providesAnalyticsHelperProvider.get());
    SyleLorApp_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Rejects a null activity with NullPointerException before any subcomponent exists. Otherwise it
  // builds a new subcomponent for that activity.
  private final class LauncherActivitySubcomponentFactory implements ActivityModule_LauncherActivity$app_prodRelease.LauncherActivitySubcomponent.Factory {
    @Override
    public ActivityModule_LauncherActivity$app_prodRelease.LauncherActivitySubcomponent create(
        LauncherActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LauncherActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for the launcher activity. It holds one view model provider and reuses the root
  // dispatching injector, because it declares no dispatch map of its own.
  private final class LauncherActivitySubcomponentImpl implements ActivityModule_LauncherActivity$app_prodRelease.LauncherActivitySubcomponent {
    /**
     * Unscoped, so each get() builds a new LaunchViewModel over a freshly built
     * onboarding-completed use case.
     */
    private Provider<LaunchViewModel> launchViewModelProvider;

    private LauncherActivitySubcomponentImpl(LauncherActivity activity) {

      initialize(activity);

    }

    /**
     * A single-entry, immutable map. A factory built from it has only LaunchViewModel to offer.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(LaunchViewModel.class, ((Provider) launchViewModelProvider));
    }

    /**
     * A new factory object is made on every call, but it wraps the same provider each time.
     */
    private DaggerViewModelFactory getDaggerViewModelFactory() {
      return new DaggerViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Only the view model provider is wired, and it captures the root-level onboarding use case
     * provider. The activity argument is not stored.
     */
    private void initialize(final LauncherActivity activity) {
      this.launchViewModelProvider = LaunchViewModel_Factory.create(providesOnboardingUseCaseProvider);
    }

    @Override
    public void inject(LauncherActivity activity) {
      injectLauncherActivity(activity);
    }

    /**
     * This class defines no getDispatchingAndroidInjectorOfObject, so the call resolves to the
     * root's method. The launcher activity's injector therefore holds only the three activity
     * entries. After that, the activity receives a view model factory built from the single-entry
     * map.
     */
    private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      LauncherActivity_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
      return instance;
    }
  }

  // Checks for null, then builds the subcomponent with a new PermissionsModule. Each onboarding
  // activity instance therefore gets its own module object.
  private final class OnboardingActivitySubcomponentFactory implements ActivityModule_OnboardingActivity$app_prodRelease.OnboardingActivitySubcomponent.Factory {
    @Override
    public ActivityModule_OnboardingActivity$app_prodRelease.OnboardingActivitySubcomponent create(
        OnboardingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OnboardingActivitySubcomponentImpl(new PermissionsModule(), activity);
    }
  }

  // Same pattern as the other activity factories: a null check that throws NullPointerException,
  // then a new subcomponent per activity.
  private final class MainActivitySubcomponentFactory implements ActivityModule_MainActivity$app_prodRelease.MainActivitySubcomponent.Factory {
    @Override
    public ActivityModule_MainActivity$app_prodRelease.MainActivitySubcomponent create(
        MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for the onboarding activity. It owns factories for five fragment subcomponents
  // and providers for four view models, and the nested fragment subcomponents read these fields
  // through the enclosing instance.
  private final class OnboardingActivitySubcomponentImpl implements ActivityModule_OnboardingActivity$app_prodRelease.OnboardingActivitySubcomponent {
    /**
     * Supplies the factory for the account fragment's subcomponent. It is stored under
     * AccountFragment.class in this subcomponent's dispatch map.
     */
    private Provider<OnboardingModule_ContributeAccountFragmnet$app_prodRelease.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;

    private Provider<OnboardingModule_ContributeFetchFragment$app_prodRelease.FetchFragmentSubcomponent.Factory> fetchFragmentSubcomponentFactoryProvider;

    private Provider<OnboardingModule_ContributeOnboardingFragment$app_prodRelease.OnboardingFragmentSubcomponent.Factory> onboardingFragmentSubcomponentFactoryProvider;

    private Provider<OnboardingModule_ContributePermissionsFragment$app_prodRelease.PermissionsFragmentSubcomponent.Factory> permissionsFragmentSubcomponentFactoryProvider;

    private Provider<OnboardingModule_ContributeWelcomeFragment$app_prodRelease.WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;

    private Provider<AccountViewModel> accountViewModelProvider;

    private Provider<FetchViewModel> fetchViewModelProvider;

    private Provider<OnboardingViewModel> onboardingViewModelProvider;

    /**
     * Supplied by the per-activity PermissionsModule instead of a class factory like the other
     * three view models.
     */
    private Provider<PermissionsViewModel> providesPermissionsViewModelProvider;

    private OnboardingActivitySubcomponentImpl(PermissionsModule permissionsModuleParam,
        OnboardingActivity activity) {

      initialize(permissionsModuleParam, activity);

    }

    /**
     * Eight entries: the three root activity factories plus the five onboarding fragment
     * factories. Fragments injected inside the onboarding activity are looked up in this map.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(8).put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider).put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(AccountFragment.class, (Provider) accountFragmentSubcomponentFactoryProvider).put(FetchFragment.class, (Provider) fetchFragmentSubcomponentFactoryProvider).put(OnboardingFragment.class, (Provider) onboardingFragmentSubcomponentFactoryProvider).put(PermissionsFragment.class, (Provider) permissionsFragmentSubcomponentFactoryProvider).put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Shadows the root method of the same name. Calls from this class and its nested fragment
     * subcomponents resolve here and get the eight-entry map.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Four entries, one per onboarding view model. Each onboarding fragment's factory is built
     * from this same map.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(4).put(AccountViewModel.class, (Provider) accountViewModelProvider).put(FetchViewModel.class, (Provider) fetchViewModelProvider).put(OnboardingViewModel.class, (Provider) onboardingViewModelProvider).put(PermissionsViewModel.class, (Provider) providesPermissionsViewModelProvider).build();
    }

    /**
     * A new factory per call, wrapping the same four providers owned by this activity
     * subcomponent.
     */
    private DaggerViewModelFactory getDaggerViewModelFactory() {
      return new DaggerViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * The fragment factory providers do not depend on each other, so their order is free. The view
     * model providers only capture root-level use case providers that already exist.
     */
    private void initialize(final PermissionsModule permissionsModuleParam,
        final OnboardingActivity activity) {
      this.accountFragmentSubcomponentFactoryProvider = new Provider<OnboardingModule_ContributeAccountFragmnet$app_prodRelease.AccountFragmentSubcomponent.Factory>() {
        @Override
        public OnboardingModule_ContributeAccountFragmnet$app_prodRelease.AccountFragmentSubcomponent.Factory get(
            ) {
          return new AccountFragmentSubcomponentFactory();
        }
      };
      this.fetchFragmentSubcomponentFactoryProvider = new Provider<OnboardingModule_ContributeFetchFragment$app_prodRelease.FetchFragmentSubcomponent.Factory>() {
        @Override
        public OnboardingModule_ContributeFetchFragment$app_prodRelease.FetchFragmentSubcomponent.Factory get(
            ) {
          return new FetchFragmentSubcomponentFactory();
        }
      };
      this.onboardingFragmentSubcomponentFactoryProvider = new Provider<OnboardingModule_ContributeOnboardingFragment$app_prodRelease.OnboardingFragmentSubcomponent.Factory>() {
        @Override
        public OnboardingModule_ContributeOnboardingFragment$app_prodRelease.OnboardingFragmentSubcomponent.Factory get(
            ) {
          return new OnboardingFragmentSubcomponentFactory();
        }
      };
      this.permissionsFragmentSubcomponentFactoryProvider = new Provider<OnboardingModule_ContributePermissionsFragment$app_prodRelease.PermissionsFragmentSubcomponent.Factory>() {
        @Override
        public OnboardingModule_ContributePermissionsFragment$app_prodRelease.PermissionsFragmentSubcomponent.Factory get(
            ) {
          return new PermissionsFragmentSubcomponentFactory();
        }
      };
      this.welcomeFragmentSubcomponentFactoryProvider = new Provider<OnboardingModule_ContributeWelcomeFragment$app_prodRelease.WelcomeFragmentSubcomponent.Factory>() {
        @Override
        public OnboardingModule_ContributeWelcomeFragment$app_prodRelease.WelcomeFragmentSubcomponent.Factory get(
            ) {
          return new WelcomeFragmentSubcomponentFactory();
        }
      };
      // The account view model combines the account-listing and account-saving use cases. Both are
      // rebuilt each time a view model is built.
      this.accountViewModelProvider = AccountViewModel_Factory.create(providesGetAccountsUseCaseProvider, provideSaveAccountUseCaseProvider);
      // Wraps the fetch use case, which reaches the shared voices repository.
      this.fetchViewModelProvider = FetchViewModel_Factory.create(providesFetchUseCaseProvider);
      this.onboardingViewModelProvider = OnboardingViewModel_Factory.create(providesOnboardCompleteActionUseCaseProvider);
      // Captures the module instance passed in. It is the only view model provider here that
      // depends on the activity subcomponent's own module.
      this.providesPermissionsViewModelProvider = PermissionsModule_ProvidesPermissionsViewModelFactory.create(permissionsModuleParam);
    }

    @Override
    public void inject(OnboardingActivity activity) {
      injectOnboardingActivity(activity);
    }

    /**
     * The onboarding activity receives only the eight-entry dispatching injector and no view model
     * factory. View model factories go to its fragments.
     */
    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Rejects a null fragment, then builds the account fragment's subcomponent. The factory holds
     * no state.
     */
    private final class AccountFragmentSubcomponentFactory implements OnboardingModule_ContributeAccountFragmnet$app_prodRelease.AccountFragmentSubcomponent.Factory {
      @Override
      public OnboardingModule_ContributeAccountFragmnet$app_prodRelease.AccountFragmentSubcomponent create(
          AccountFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Rejects a null fragment with NullPointerException, then builds a new fetch fragment
     * subcomponent.
     */
    private final class FetchFragmentSubcomponentFactory implements OnboardingModule_ContributeFetchFragment$app_prodRelease.FetchFragmentSubcomponent.Factory {
      @Override
      public OnboardingModule_ContributeFetchFragment$app_prodRelease.FetchFragmentSubcomponent create(
          FetchFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new FetchFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Rejects a null fragment, then creates the onboarding fragment's subcomponent.
     */
    private final class OnboardingFragmentSubcomponentFactory implements OnboardingModule_ContributeOnboardingFragment$app_prodRelease.OnboardingFragmentSubcomponent.Factory {
      @Override
      public OnboardingModule_ContributeOnboardingFragment$app_prodRelease.OnboardingFragmentSubcomponent create(
          OnboardingFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new OnboardingFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Rejects a null fragment, then creates the permissions fragment's subcomponent.
     */
    private final class PermissionsFragmentSubcomponentFactory implements OnboardingModule_ContributePermissionsFragment$app_prodRelease.PermissionsFragmentSubcomponent.Factory {
      @Override
      public OnboardingModule_ContributePermissionsFragment$app_prodRelease.PermissionsFragmentSubcomponent create(
          PermissionsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PermissionsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Rejects a null fragment, then creates the welcome fragment's subcomponent.
     */
    private final class WelcomeFragmentSubcomponentFactory implements OnboardingModule_ContributeWelcomeFragment$app_prodRelease.WelcomeFragmentSubcomponent.Factory {
      @Override
      public OnboardingModule_ContributeWelcomeFragment$app_prodRelease.WelcomeFragmentSubcomponent create(
          WelcomeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new WelcomeFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * The constructor keeps nothing from the fragment. Injection relies entirely on the enclosing
     * onboarding subcomponent, so all five onboarding fragments draw from the same four view model
     * providers.
     */
    private final class AccountFragmentSubcomponentImpl implements OnboardingModule_ContributeAccountFragmnet$app_prodRelease.AccountFragmentSubcomponent {
      private AccountFragmentSubcomponentImpl(AccountFragment fragment) {

      }

      @Override
      public void inject(AccountFragment fragment) {
        injectAccountFragment(fragment);
      }

      private AccountFragment injectAccountFragment(AccountFragment instance) {
        // getDaggerViewModelFactory resolves to the enclosing onboarding subcomponent, which gives
        // the account fragment the four-entry factory.
        AccountFragment_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
        return instance;
      }
    }

    private final class FetchFragmentSubcomponentImpl implements OnboardingModule_ContributeFetchFragment$app_prodRelease.FetchFragmentSubcomponent {
      private FetchFragmentSubcomponentImpl(FetchFragment fragment) {

      }

      @Override
      public void inject(FetchFragment fragment) {
        injectFetchFragment(fragment);
      }

      private FetchFragment injectFetchFragment(FetchFragment instance) {
        // The fetch fragment gets the same kind of four-entry factory as its sibling fragments.
        FetchFragment_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
        return instance;
      }
    }

    private final class OnboardingFragmentSubcomponentImpl implements OnboardingModule_ContributeOnboardingFragment$app_prodRelease.OnboardingFragmentSubcomponent {
      private OnboardingFragmentSubcomponentImpl(OnboardingFragment fragment) {

      }

      @Override
      public void inject(OnboardingFragment fragment) {
        injectOnboardingFragment(fragment);
      }

      private OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
        // The onboarding fragment is injected only with the enclosing subcomponent's view model
        // factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
        return instance;
      }
    }

    private final class PermissionsFragmentSubcomponentImpl implements OnboardingModule_ContributePermissionsFragment$app_prodRelease.PermissionsFragmentSubcomponent {
      private PermissionsFragmentSubcomponentImpl(PermissionsFragment fragment) {

      }

      @Override
      public void inject(PermissionsFragment fragment) {
        injectPermissionsFragment(fragment);
      }

      private PermissionsFragment injectPermissionsFragment(PermissionsFragment instance) {
        // The permissions fragment receives the four-entry factory, which includes the
        // module-provided PermissionsViewModel.
        PermissionsFragment_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
        return instance;
      }
    }

    private final class WelcomeFragmentSubcomponentImpl implements OnboardingModule_ContributeWelcomeFragment$app_prodRelease.WelcomeFragmentSubcomponent {
      private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {

      }

      @Override
      public void inject(WelcomeFragment fragment) {
        injectWelcomeFragment(fragment);
      }

      private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
        // The welcome fragment receives the same four-entry factory as the other onboarding
        // fragments.
        WelcomeFragment_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
        return instance;
      }
    }
  }

  // Subcomponent for the main activity. It owns factories for six fragment subcomponents and
  // providers for five view models, all resting on root-level use cases.
  private final class MainActivitySubcomponentImpl implements ActivityModule_MainActivity$app_prodRelease.MainActivitySubcomponent {
    /**
     * Supplies the detail fragment's subcomponent factory. Each get() returns a new, stateless
     * factory.
     */
    private Provider<DetailModule_ContributeDetailFragment$app_prodRelease.DetailFragmentSubcomponent.Factory> detailFragmentSubcomponentFactoryProvider;

    private Provider<HistoryModule_ContributeHistoryFragment$app_prodRelease.HistoryFragmentSubcomponent.Factory> historyFragmentSubcomponentFactoryProvider;

    private Provider<PreferenceModule_ContributePreferenceFragment$app_prodRelease.PreferenceFragmentSubcomponent.Factory> preferenceFragmentSubcomponentFactoryProvider;

    private Provider<SynthesizeModule_ContributeSynthesizeForwardFragment$app_prodRelease.SynthesizeForwardFragmentSubcomponent.Factory> synthesizeForwardFragmentSubcomponentFactoryProvider;

    private Provider<SynthesizeModule_ContributeSynthesizeLateralFragment$app_prodRelease.SynthesizeLateralFragmentSubcomponent.Factory> synthesizeLateralFragmentSubcomponentFactoryProvider;

    private Provider<VoicesModule_ContributeVoicesFragment$app_prodRelease.VoicesFragmentSubcomponent.Factory> voicesFragmentSubcomponentFactoryProvider;

    /**
     * Unscoped. Each get() builds a new detail view model from seven freshly built use cases.
     */
    private Provider<DetailViewModel> detailViewModelProvider;

    private Provider<HistoryViewModel> historyViewModelProvider;

    private Provider<PreferenceViewModel> preferenceViewModelProvider;

    private Provider<SynthesizeViewModel> synthesizeViewModelProvider;

    private Provider<VoicesViewModel> voicesViewModelProvider;

    private MainActivitySubcomponentImpl(MainActivity activity) {

      initialize(activity);

    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Nine entries: the three root activity factories plus six main screen fragment factories.
      // The capacity of 9 matches the number of puts.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(9).put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider).put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(DetailFragment.class, (Provider) detailFragmentSubcomponentFactoryProvider).put(HistoryFragment.class, (Provider) historyFragmentSubcomponentFactoryProvider).put(PreferenceFragment.class, (Provider) preferenceFragmentSubcomponentFactoryProvider).put(SynthesizeForwardFragment.class, (Provider) synthesizeForwardFragmentSubcomponentFactoryProvider).put(SynthesizeLateralFragment.class, (Provider) synthesizeLateralFragmentSubcomponentFactoryProvider).put(VoicesFragment.class, (Provider) voicesFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Shadows the root version, so the main activity and anything nested here dispatch through the
     * nine-entry map.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // Five view model entries. Every main screen fragment receives a factory built from this
      // same map.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(5).put(DetailViewModel.class, (Provider) detailViewModelProvider).put(HistoryViewModel.class, (Provider) historyViewModelProvider).put(PreferenceViewModel.class, (Provider) preferenceViewModelProvider).put(SynthesizeViewModel.class, (Provider) synthesizeViewModelProvider).put(VoicesViewModel.class, (Provider) voicesViewModelProvider).build();
    }

    private DaggerViewModelFactory getDaggerViewModelFactory() {
      return new DaggerViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Same order rule as at the root: the view model lines capture root provider fields, which are
     * all assigned before any activity can be injected.
     */
    private void initialize(final MainActivity activity) {
      this.detailFragmentSubcomponentFactoryProvider = new Provider<DetailModule_ContributeDetailFragment$app_prodRelease.DetailFragmentSubcomponent.Factory>() {
        @Override
        public DetailModule_ContributeDetailFragment$app_prodRelease.DetailFragmentSubcomponent.Factory get(
            ) {
          return new DetailFragmentSubcomponentFactory();
        }
      };
      this.historyFragmentSubcomponentFactoryProvider = new Provider<HistoryModule_ContributeHistoryFragment$app_prodRelease.HistoryFragmentSubcomponent.Factory>() {
        @Override
        public HistoryModule_ContributeHistoryFragment$app_prodRelease.HistoryFragmentSubcomponent.Factory get(
            ) {
          return new HistoryFragmentSubcomponentFactory();
        }
      };
      this.preferenceFragmentSubcomponentFactoryProvider = new Provider<PreferenceModule_ContributePreferenceFragment$app_prodRelease.PreferenceFragmentSubcomponent.Factory>() {
        @Override
        public PreferenceModule_ContributePreferenceFragment$app_prodRelease.PreferenceFragmentSubcomponent.Factory get(
            ) {
          return new PreferenceFragmentSubcomponentFactory();
        }
      };
      this.synthesizeForwardFragmentSubcomponentFactoryProvider = new Provider<SynthesizeModule_ContributeSynthesizeForwardFragment$app_prodRelease.SynthesizeForwardFragmentSubcomponent.Factory>() {
        @Override
        public SynthesizeModule_ContributeSynthesizeForwardFragment$app_prodRelease.SynthesizeForwardFragmentSubcomponent.Factory get(
            ) {
          return new SynthesizeForwardFragmentSubcomponentFactory();
        }
      };
      this.synthesizeLateralFragmentSubcomponentFactoryProvider = new Provider<SynthesizeModule_ContributeSynthesizeLateralFragment$app_prodRelease.SynthesizeLateralFragmentSubcomponent.Factory>() {
        @Override
        public SynthesizeModule_ContributeSynthesizeLateralFragment$app_prodRelease.SynthesizeLateralFragmentSubcomponent.Factory get(
            ) {
          return new SynthesizeLateralFragmentSubcomponentFactory();
        }
      };
      this.voicesFragmentSubcomponentFactoryProvider = new Provider<VoicesModule_ContributeVoicesFragment$app_prodRelease.VoicesFragmentSubcomponent.Factory>() {
        @Override
        public VoicesModule_ContributeVoicesFragment$app_prodRelease.VoicesFragmentSubcomponent.Factory get(
            ) {
          return new VoicesFragmentSubcomponentFactory();
        }
      };
      // Detail combines cellular permission, buy, cancel, progress, download, get-voice and
      // uninstall. The download-related ones share the one image repository singleton.
      this.detailViewModelProvider = DetailViewModel_Factory.create(providesAllowCellularUseCaseProvider, providesBuyVoiceUseCaseProvider, providesCancelDownloadVoiceUseCaseProvider, providesDownloadProgressUseCaseProvider, providesDownloadVoiceUseCaseProvider, providesGetVoiceUseCaseProvider, providesUninstallVoiceUseCaseProvider);
      // History combines six use cases. The four that take a history repository each get their own
      // repository instance when built.
      this.historyViewModelProvider = HistoryViewModel_Factory.create(providesCheckShowDeleteHintUseCaseProvider, providesDeleteAllHistoryUseCaseProvider, providesDeleteHistoryUseCaseProvider, providesGetHistoryUseCaseProvider, providesSetShowDeleteHintUseCaseProvider, providesToggleFavoriteUseCaseProvider);
      // Preferences combine account lookup with history upload. Upload reaches the general API.
      this.preferenceViewModelProvider = PreferenceViewModel_Factory.create(providesGetAccountUseCaseProvider, providesUploadHistoryUseCaseProvider);
      // Synthesis combines suggestions, single-voice and voice-list lookups and the synthesize use
      // case. The last two go through the shared speech service.
      this.synthesizeViewModelProvider = SynthesizeViewModel_Factory.create(providesGetHistorySuggestionsUseCaseProvider, providesGetVoiceUseCaseProvider, providesGetVoicesUseCaseProvider, providesSynthesizeUseCaseProvider);
      // The voices view model takes nine use cases. Several of them overlap with detail, and the
      // shared voices and image repositories keep those screens on the same underlying state.
      this.voicesViewModelProvider = VoicesViewModel_Factory.create(providesAllowCellularUseCaseProvider, providesBuyVoiceUseCaseProvider, providesCancelDownloadVoiceUseCaseProvider, providesCheckEngineDefaultUseCaseProvider, providesDownloadProgressUseCaseProvider, providesDownloadVoiceUseCaseProvider, providesGetVoicesUseCaseProvider, providesSynthesizeUseCaseProvider, providesUninstallVoiceUseCaseProvider);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * The main activity is injected through its own members injector rather than the base activity
     * path used by the other two activities. It receives the nine-entry dispatching injector and
     * no view model factory.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Rejects a null fragment with NullPointerException, then builds a detail fragment
     * subcomponent.
     */
    private final class DetailFragmentSubcomponentFactory implements DetailModule_ContributeDetailFragment$app_prodRelease.DetailFragmentSubcomponent.Factory {
      @Override
      public DetailModule_ContributeDetailFragment$app_prodRelease.DetailFragmentSubcomponent create(
          DetailFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DetailFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Rejects a null fragment, then creates a history fragment subcomponent.
     */
    private final class HistoryFragmentSubcomponentFactory implements HistoryModule_ContributeHistoryFragment$app_prodRelease.HistoryFragmentSubcomponent.Factory {
      @Override
      public HistoryModule_ContributeHistoryFragment$app_prodRelease.HistoryFragmentSubcomponent create(
          HistoryFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new HistoryFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Rejects a null fragment, then creates a preference fragment subcomponent.
     */
    private final class PreferenceFragmentSubcomponentFactory implements PreferenceModule_ContributePreferenceFragment$app_prodRelease.PreferenceFragmentSubcomponent.Factory {
      @Override
      public PreferenceModule_ContributePreferenceFragment$app_prodRelease.PreferenceFragmentSubcomponent create(
          PreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PreferenceFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Rejects a null fragment, then creates a forward synthesize fragment subcomponent.
     */
    private final class SynthesizeForwardFragmentSubcomponentFactory implements SynthesizeModule_ContributeSynthesizeForwardFragment$app_prodRelease.SynthesizeForwardFragmentSubcomponent.Factory {
      @Override
      public SynthesizeModule_ContributeSynthesizeForwardFragment$app_prodRelease.SynthesizeForwardFragmentSubcomponent create(
          SynthesizeForwardFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SynthesizeForwardFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Rejects a null fragment, then creates a lateral synthesize fragment subcomponent.
     */
    private final class SynthesizeLateralFragmentSubcomponentFactory implements SynthesizeModule_ContributeSynthesizeLateralFragment$app_prodRelease.SynthesizeLateralFragmentSubcomponent.Factory {
      @Override
      public SynthesizeModule_ContributeSynthesizeLateralFragment$app_prodRelease.SynthesizeLateralFragmentSubcomponent create(
          SynthesizeLateralFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SynthesizeLateralFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Rejects a null fragment, then creates a voices fragment subcomponent.
     */
    private final class VoicesFragmentSubcomponentFactory implements VoicesModule_ContributeVoicesFragment$app_prodRelease.VoicesFragmentSubcomponent.Factory {
      @Override
      public VoicesModule_ContributeVoicesFragment$app_prodRelease.VoicesFragmentSubcomponent create(
          VoicesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new VoicesFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Holds nothing of its own. Injection uses the enclosing main subcomponent's five-entry view
     * model factory.
     */
    private final class DetailFragmentSubcomponentImpl implements DetailModule_ContributeDetailFragment$app_prodRelease.DetailFragmentSubcomponent {
      private DetailFragmentSubcomponentImpl(DetailFragment fragment) {

      }

      @Override
      public void inject(DetailFragment fragment) {
        injectDetailFragment(fragment);
      }

      private DetailFragment injectDetailFragment(DetailFragment instance) {
        // The detail fragment gets a new factory object that wraps the main subcomponent's five
        // shared view model providers.
        DetailFragment_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
        return instance;
      }
    }

    private final class HistoryFragmentSubcomponentImpl implements HistoryModule_ContributeHistoryFragment$app_prodRelease.HistoryFragmentSubcomponent {
      private HistoryFragmentSubcomponentImpl(HistoryFragment fragment) {

      }

      @Override
      public void inject(HistoryFragment fragment) {
        injectHistoryFragment(fragment);
      }

      private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
        // The history fragment is injected the same way, with the five-entry factory.
        HistoryFragment_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
        return instance;
      }
    }

    private final class PreferenceFragmentSubcomponentImpl implements PreferenceModule_ContributePreferenceFragment$app_prodRelease.PreferenceFragmentSubcomponent {
      private PreferenceFragmentSubcomponentImpl(PreferenceFragment fragment) {

      }

      @Override
      public void inject(PreferenceFragment fragment) {
        injectPreferenceFragment(fragment);
      }

      private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {
        // The preference fragment receives the same five-entry factory as its siblings.
        PreferenceFragment_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
        return instance;
      }
    }

    private final class SynthesizeForwardFragmentSubcomponentImpl implements SynthesizeModule_ContributeSynthesizeForwardFragment$app_prodRelease.SynthesizeForwardFragmentSubcomponent {
      private SynthesizeForwardFragmentSubcomponentImpl(SynthesizeForwardFragment fragment) {

      }

      @Override
      public void inject(SynthesizeForwardFragment fragment) {
        injectSynthesizeForwardFragment(fragment);
      }

      private SynthesizeForwardFragment injectSynthesizeForwardFragment(
          SynthesizeForwardFragment instance) {
        // The field is injected through the shared base fragment's injector, so forward and
        // lateral synthesize fragments are filled in by one code path.
        BaseSynthesizeFragment_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
        return instance;
      }
    }

    private final class SynthesizeLateralFragmentSubcomponentImpl implements SynthesizeModule_ContributeSynthesizeLateralFragment$app_prodRelease.SynthesizeLateralFragmentSubcomponent {
      private SynthesizeLateralFragmentSubcomponentImpl(SynthesizeLateralFragment fragment) {

      }

      @Override
      public void inject(SynthesizeLateralFragment fragment) {
        injectSynthesizeLateralFragment(fragment);
      }

      private SynthesizeLateralFragment injectSynthesizeLateralFragment(
          SynthesizeLateralFragment instance) {
        // Same base injector as the forward variant. Both synthesize fragments resolve
        // SynthesizeViewModel from the same provider.
        BaseSynthesizeFragment_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
        return instance;
      }
    }

    private final class VoicesFragmentSubcomponentImpl implements VoicesModule_ContributeVoicesFragment$app_prodRelease.VoicesFragmentSubcomponent {
      private VoicesFragmentSubcomponentImpl(VoicesFragment fragment) {

      }

      @Override
      public void inject(VoicesFragment fragment) {
        injectVoicesFragment(fragment);
      }

      private VoicesFragment injectVoicesFragment(VoicesFragment instance) {
        // The voices fragment receives the five-entry factory, whose VoicesViewModel entry is
        // built from nine use cases.
        VoicesFragment_MembersInjector.injectViewModelFactory(instance, getDaggerViewModelFactory());
        return instance;
      }
    }
  }

  // Collects the one required input, the Application, then builds the component.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until application() is called, and build checks that it was set.
     */
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null argument throws NullPointerException here, so after a successful call the field is
      // never null.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application() was never called, which stops a component
      // from being built without its root input.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build creates fresh module objects and a new component. Calling build twice gives two
      // separate graphs, each with its own singletons, such as two databases and two billing
      // managers.
      return new DaggerAppComponent(new AppModule(), new NetModule(), new TtsModule(), new UseCasesModule(), application);
    }
  }
}
