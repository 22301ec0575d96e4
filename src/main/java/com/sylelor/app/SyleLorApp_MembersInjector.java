/*
 * Assigns SyleLorApp's two injected fields from their providers. injectMembers fetches one value
 * from each provider per call and stores it, the analytics helper first and the dispatching
 * injector second. The static inject methods set a single field for callers that already hold the
 * value.
 */
package com.sylelor.app;

import com.sylelor.app.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of SyleLorApp: the analytics helper and the dispatching injector.
 */
public final class SyleLorApp_MembersInjector implements MembersInjector<SyleLorApp> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  /**
   * Providers are kept instead of values, so nothing is resolved until injectMembers runs.
   */
  public SyleLorApp_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<SyleLorApp> create(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new SyleLorApp_MembersInjector(analyticsHelperProvider, dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(SyleLorApp instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectAnalyticsHelper(SyleLorApp instance, AnalyticsHelper analyticsHelper) {
    // These are direct field writes, so the fields must be visible from this package and cannot be
    // private.
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectDispatchingAndroidInjector(SyleLorApp instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
