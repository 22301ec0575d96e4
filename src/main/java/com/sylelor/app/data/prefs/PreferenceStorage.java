package com.sylelor.app.data.prefs;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * The app's stored settings. Written as getters and setters so that callers may use them either
 * as properties or as methods.
 */
public interface PreferenceStorage {
    @Nullable
    String getAccount();

    void setAccount(@Nullable String account);

    /**
     * Only a getter: the data folder cannot be changed through this interface.
     */
    @Nullable
    String getDataDir();

    long getLastCheck();

    void setLastCheck(long lastCheck);

    /**
     * Like getClearAfter, getCheckEngine and getSendUsageStatistics, this has no setter here.
     */
    boolean getHistoryApp();

    boolean getHistoryAll();

    void setHistoryAll(boolean historyAll);

    boolean getClearAfter();

    boolean getCheckEngine();

    boolean getSendUsageStatistics();

    boolean getShowDeleteHint();

    void setShowDeleteHint(boolean show);

    boolean getCellularEnabled();

    void setCellularEnabled(boolean enabled);

    boolean getOnboardingCompleted();

    void setOnboardingCompleted(boolean completed);

    /**
     * The listener hears changes to any key in the store, not just these.
     */
    void registerOnPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);
}
