/*
 * Reads settings from one private shared-preferences file and falls back to defaults when a key is
 * unset. The seed is the only value this code writes: it is created on the first request and
 * saved, so later calls return the same string.
 */
package com.sylelor.engine.data

import android.content.Context
import android.util.Base64
import java.security.SecureRandom

/**
 * Config Class.
 */
object Config {
    private val PREFS_NAME = "general_prefs"
    private val PREF_ACCOUNT = "pref_account"
    private val PREF_DATA_DIR = "pref_data_dir"
    private val PREF_HISTORY_ALL = "pref_history_all"

    private val PREF_SEED = "pref_seed"

    fun getAccount(context: Context): String? {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_ACCOUNT, null)
    }

    fun getDataDir(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Without external storage the fallback is an empty string, and a stored path takes
        // precedence over this default.
        val defaultDir = context.getExternalFilesDir(null)?.absolutePath ?: ""
        return prefs.getString(PREF_DATA_DIR, defaultDir)!!
    }

    fun getSeed(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        var seed = prefs.getString(PREF_SEED, null)
        if (seed == null) {
            val random = SecureRandom()
            // Twenty random bytes Base64-encode to 28 characters with one "=" pad, and DEFAULT
            // adds a trailing newline; apply saves asynchronously.
            val bytes = random.generateSeed(20)
            seed = Base64.encodeToString(bytes, Base64.DEFAULT)
            prefs.edit().putString(PREF_SEED, seed).apply()
        }

        return seed!!
    }

    fun isAllowed(context: Context): Boolean {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREF_HISTORY_ALL, false)
    }
}
