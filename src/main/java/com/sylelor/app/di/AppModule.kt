/*
 * Supplies the app-wide objects. Every provider here is @Singleton, so each object is made once
 * per AppComponent and then shared.
 */
package com.sylelor.app.di

import android.app.Application
import com.sylelor.app.analytics.AnalyticsHelper
import com.sylelor.app.analytics.FirebaseAnalyticsHelper
import com.sylelor.app.api.SyleLorApi
import com.sylelor.app.billing.BillingManager
import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.data.prefs.SharedPreferenceStorage
import com.sylelor.engine.db.HistoryDao
import com.sylelor.engine.db.SyleLorDb
import com.sylelor.engine.db.VoiceDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Application-wide objects: preferences, analytics, billing and the database.
 */
@Module
class AppModule {

    @Singleton
    @Provides
    fun providesPreferenceStorage(app: Application): PreferenceStorage = SharedPreferenceStorage(app)

    /**
     * The analytics helper takes the PreferenceStorage from the provider above and so shares that
     * single instance.
     */
    @Singleton
    @Provides
    fun providesAnalyticsHelper(app: Application, preferenceStorage: PreferenceStorage): AnalyticsHelper =
        FirebaseAnalyticsHelper(app, preferenceStorage)

    /**
     * BillingManager needs SyleLorApi, which comes from NetModule.
     */
    @Singleton
    @Provides
    fun provideBilling(app: Application, api: SyleLorApi): BillingManager = BillingManager(app, api)

    @Singleton
    @Provides
    fun provideDb(app: Application): SyleLorDb = SyleLorDb.getInstance(app)

    /**
     * Both DAOs are taken from the single SyleLorDb instance provided above.
     */
    @Singleton
    @Provides
    fun provideVoiceDao(db: SyleLorDb): VoiceDao = db.voiceDao()

    @Singleton
    @Provides
    fun provideHistoryDao(db: SyleLorDb): HistoryDao = db.historyDao()
}
