/*
 * Reads and writes each setting under its own key in one SharedPreferences file, with a fixed
 * default for each getter. The data directory is the one setting that comes from the engine's
 * Config instead. Writes use apply, so a getter sees a new value at once while the disk write
 * finishes in the background. Change listeners attach to the same file, so edits made through
 * other objects that use these keys reach them too.
 */
package com.sylelor.app.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.sylelor.app.Constants;
import com.sylelor.engine.data.Config;

/**
 * PreferenceStorage in the "general_prefs" file, which the engine (Config) and the preferences
 * screen read too.
 */
public class SharedPreferenceStorage implements PreferenceStorage {
    /**
     * The keys are public so that other code reading the same file uses the same names.
     */
    public static final String PREF_ACCOUNT = "pref_account";
    public static final String PREF_DATA_DIR = "pref_data_dir";
    public static final String PREF_LAST_CHECK = "pref_last_check";
    public static final String PREF_HISTORY_APP = "pref_history_app";
    public static final String PREF_HISTORY_ALL = "pref_history_all";
    public static final String PREF_CLEAR_AFTER = "pref_clear_after";
    public static final String PREF_CHECK_ENGINE = "pref_check_engine";
    public static final String PREF_SEND_USAGE_STATISTICS = "pref_send_usage_statistics";
    public static final String PREF_SHOW_DELETE_HINT = "pref_show_delete_hint";
    public static final String PREF_CELLULAR = "pref_cellular";
    public static final String PREF_ONBOARDING_COMPLETED = "pref_onboarding_completed";

    private final Context context;
    private final SharedPreferences prefs;

    public SharedPreferenceStorage(Context context) {
        // Only the application context is kept, so this long-lived object never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public String getAccount() {
        // Null until an account has been stored.
        return prefs.getString(PREF_ACCOUNT, null);
    }

    @Override
    public void setAccount(@Nullable String account) {
        prefs.edit().putString(PREF_ACCOUNT, account).apply();
    }

    /** Where voice images are kept; the same folder the engine reads them from. */
    @Nullable
    @Override
    public String getDataDir() {
        return Config.INSTANCE.getDataDir(context);
    }

    @Override
    public long getLastCheck() {
        // 0 until a check time is first stored.
        return prefs.getLong(PREF_LAST_CHECK, 0);
    }

    @Override
    public void setLastCheck(long lastCheck) {
        prefs.edit().putLong(PREF_LAST_CHECK, lastCheck).apply();
    }

    @Override
    public boolean getHistoryApp() {
        // Defaults differ by setting: app history, engine checks and the delete hint start on, and
        // the others start off.
        return prefs.getBoolean(PREF_HISTORY_APP, true);
    }

    @Override
    public boolean getHistoryAll() {
        return prefs.getBoolean(PREF_HISTORY_ALL, false);
    }

    @Override
    public void setHistoryAll(boolean historyAll) {
        prefs.edit().putBoolean(PREF_HISTORY_ALL, historyAll).apply();
    }

    @Override
    public boolean getClearAfter() {
        return prefs.getBoolean(PREF_CLEAR_AFTER, false);
    }

    @Override
    public boolean getCheckEngine() {
        return prefs.getBoolean(PREF_CHECK_ENGINE, true);
    }

    @Override
    public boolean getSendUsageStatistics() {
        return prefs.getBoolean(PREF_SEND_USAGE_STATISTICS, false);
    }

    @Override
    public boolean getShowDeleteHint() {
        return prefs.getBoolean(PREF_SHOW_DELETE_HINT, true);
    }

    @Override
    public void setShowDeleteHint(boolean show) {
        prefs.edit().putBoolean(PREF_SHOW_DELETE_HINT, show).apply();
    }

    @Override
    public boolean getCellularEnabled() {
        return prefs.getBoolean(PREF_CELLULAR, false);
    }

    @Override
    public void setCellularEnabled(boolean enabled) {
        prefs.edit().putBoolean(PREF_CELLULAR, enabled).apply();
    }

    @Override
    public boolean getOnboardingCompleted() {
        return prefs.getBoolean(PREF_ONBOARDING_COMPLETED, false);
    }

    @Override
    public void setOnboardingCompleted(boolean completed) {
        prefs.edit().putBoolean(PREF_ONBOARDING_COMPLETED, completed).apply();
    }

    @Override
    public void registerOnPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences holds listeners only weakly. The caller must keep its own reference,
        // or the listener can be collected and stop firing.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }
}
