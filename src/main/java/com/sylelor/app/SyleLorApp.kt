/*
 * Application class that sets up the process at startup. It chains an uncaught-exception handler
 * that saves the crash message and stack trace to private preferences and then passes the error
 * on. After that it logs the app version, plants a Timber tree and initializes dependency
 * injection. The injected DispatchingAndroidInjector is returned from androidInjector(), which
 * dagger.android uses to inject Android components.
 */
package com.sylelor.app

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager.NameNotFoundException
import androidx.multidex.MultiDex
import com.sylelor.app.analytics.AnalyticsHelper
import com.sylelor.app.di.AppInjector
import com.sylelor.app.util.CrashlyticsTree
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import java.util.Arrays
import javax.inject.Inject
import org.slf4j.LoggerFactory
import timber.log.Timber

private val log = LoggerFactory.getLogger(SyleLorApp::class.java)!!

class SyleLorApp : Application(), HasAndroidInjector {

    companion object {
        /**
         * The two keys are built by appending a suffix to the file name, so FatalErrorMessageKey
         * is "cz.skeleton.errorreport.message".
         */
        const val ErrorPrefsFile = "cz.skeleton.errorreport"
        const val FatalErrorMessageKey = "${ErrorPrefsFile}.message"
        const val FatalErrorStackTraceKey = "${ErrorPrefsFile}.stacktrace"
    }

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Set by member injection. Because it is lateinit, calling androidInjector() before injection
     * has run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // The secondary dex files are loaded here, after the base context is attached and before
        // onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {

        // The handler is installed before super.onCreate() so that failures during startup and
        // injection are also recorded; the system's handler then ends the process as before.
        val systemHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            handleUncaughtException(t, e)
            // When no previous handler existed, the exception is only recorded here and nothing
            // else is called.
            systemHandler?.uncaughtException(t, e)
        }

        super.onCreate()
        log.trace("Application created")
        log.info("Version: ${getAppVersion()}")

        // Timber calls made before this line, including those from the crash handler, reach no
        // planted tree. Those crashes are still written to preferences.
        Timber.plant(CrashlyticsTree())

        AppInjector.init(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        log.trace("Application terminated")
    }

    /**
     * Stores the crash details with commit(), which writes synchronously, because the process is
     * about to end. Arrays.toString gives a bracketed, comma-separated list of stack frames. A
     * null message is stored through putString(null), which removes that key.
     */
    private fun handleUncaughtException(thread: Thread?, e: Throwable) {
        Timber.e(e)
        log.debug("Byla zavolána metoda pro obsluhu neošetřených výjimek. Viz následující: ")
        val sharedPreferences = getSharedPreferences(ErrorPrefsFile, Context.MODE_PRIVATE)
        // All three log.error calls run only inside this block, after the write.
        sharedPreferences?.let {
            it.edit().run {
                putString(FatalErrorMessageKey, e.message)
                putString(FatalErrorStackTraceKey, e.stackTrace?.let { Arrays.toString(it) })
                commit()
            }
            log.error(e.message)
            log.error(e.stackTrace?.let { Arrays.toString(it) })
            log.error(thread.toString())
        }
    }

    /**
     * Builds a string like "1.2.3 (45)". The two lookups sit in separate try blocks, so a failure
     * in one leaves only that part as "unknown".
     */
    private fun getAppVersion(): String {
        var versionCode: String = "unknown"
        var versionName: String = "unknown"
        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            // longVersionCode exists from API 28 on; older releases fall back to the int
            // versionCode.
            versionCode = when (Utils.isPie()) {
                true -> pInfo.longVersionCode.toString()
                false -> pInfo.versionCode.toString()
            }

        } catch (e: NameNotFoundException) {
            log.error("versionCode", e)
        }
        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = pInfo.versionName.toString()
        } catch (e: NameNotFoundException) {
            log.error("versionName", e)
        }
        return "$versionName ($versionCode)"
    }

    override fun androidInjector() = dispatchingAndroidInjector
}
