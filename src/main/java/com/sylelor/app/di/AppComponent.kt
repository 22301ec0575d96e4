/*
 * Declares the Dagger graph for the whole app: the modules it uses, how it is built from the
 * Application, and the single injection point for SyleLorApp.
 */
package com.sylelor.app.di

import android.app.Application
import com.sylelor.app.SyleLorApp
import com.sylelor.app.tts.TtsModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

/**
 * The application's component; its implementation is DaggerAppComponent.
 */
@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        NetModule::class,
        TtsModule::class,
        UseCasesModule::class,
        ViewModelFactoryModule::class,
        `ActivityModule_LauncherActivity$app_prodRelease`::class,
        `ActivityModule_OnboardingActivity$app_prodRelease`::class,
        `ActivityModule_MainActivity$app_prodRelease`::class
    ]
)
interface AppComponent {

    @Component.Builder
    interface Builder {
        /**
         * Binds the Application into the graph so that providers such as those in AppModule can
         * take it as a parameter. It must be supplied before build().
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

    fun inject(application: SyleLorApp)
}
