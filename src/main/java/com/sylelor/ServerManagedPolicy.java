package com.sylelor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last licence server response and the limits it carried (validity, retry period and
 * count) in SharedPreferences through an Obfuscator. Access is allowed while a LICENSED response
 * is valid, or within the retry limits after a RETRY response.
 */
public class ServerManagedPolicy implements Policy {
    private static final String TAG = LogUtils.makeLogTag(ServerManagedPolicy.class);

    private static final String PREFS_FILE = "com.sylelor.ServerManagedPolicy";
    private static final String PREF_LAST_RESPONSE = "lastResponse";
    private static final String PREF_VALIDITY_TIMESTAMP = "validityTimestamp";
    private static final String PREF_RETRY_UNTIL = "retryUntil";
    private static final String PREF_MAX_RETRIES = "maxRetries";
    private static final String PREF_RETRY_COUNT = "retryCount";

    // Response names as stored: the LicenseChecker result strings change with every process.
    private static final String LICENSED = "LICENSED";
    private static final String NOT_LICENSED = "NOT_LICENSED";
    private static final String RETRY = "RETRY";

    private static final long MILLIS_PER_MINUTE = 60 * 1000;

    private final SharedPreferences mPreferences;
    private final Obfuscator mObfuscator;

    private String mLastResponse;
    private long mLastResponseTime = 0;
    private long mValidityTimestamp;
    private long mRetryUntil;
    private long mMaxRetries;
    private long mRetryCount;

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
        mPreferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        mObfuscator = obfuscator;
        mLastResponse = getString(PREF_LAST_RESPONSE, RETRY);
        mValidityTimestamp = getLong(PREF_VALIDITY_TIMESTAMP, 0);
        mRetryUntil = getLong(PREF_RETRY_UNTIL, 0);
        mMaxRetries = getLong(PREF_MAX_RETRIES, 0);
        mRetryCount = getLong(PREF_RETRY_COUNT, 0);
    }

    @Override
    public void processServerResponse(String response, ResponseData rawData) {
        // Any result other than the two LicenseChecker constants counts as RETRY.
        String name = LicenseChecker.LICENSED.equals(response) ? LICENSED
                : LicenseChecker.NOTLICENSED.equals(response) ? NOT_LICENSED : RETRY;
        // The counter grows by one for each RETRY in a row and returns to 0 on any other result;
        // for example, three RETRYs in a row give 3.
        mRetryCount = RETRY.equals(name) ? mRetryCount + 1 : 0;

        // Extras are key=value pairs joined by '&'; for example, "VT=5000&GR=3" gives VT mapped to
        // 5000 and GR mapped to 3.
        Map<String, String> extras = decodeExtras(rawData == null ? null : rawData.extra());
        if (LICENSED.equals(name)) {
            // Without a validity from the server the answer is trusted for one minute.
            mValidityTimestamp = parseLong(extras.get("VT"), System.currentTimeMillis() + MILLIS_PER_MINUTE);
            mRetryUntil = parseLong(extras.get("GT"), 0);
            mMaxRetries = parseLong(extras.get("GR"), 0);
        } else if (NOT_LICENSED.equals(name)) {
            // NOT_LICENSED clears all three limits, while a RETRY leaves in place those from the
            // last LICENSED response.
            mValidityTimestamp = 0;
            mRetryUntil = 0;
            mMaxRetries = 0;
        }
        mLastResponse = name;
        // The response time is kept only in memory and starts at 0. A RETRY loaded by the
        // constructor therefore grants nothing in allowAccess until a response arrives in this
        // process.
        mLastResponseTime = System.currentTimeMillis();

        mPreferences.edit()
                .putString(PREF_LAST_RESPONSE, mObfuscator.obfuscate(mLastResponse))
                .putString(PREF_VALIDITY_TIMESTAMP, mObfuscator.obfuscate(Long.toString(mValidityTimestamp)))
                .putString(PREF_RETRY_UNTIL, mObfuscator.obfuscate(Long.toString(mRetryUntil)))
                .putString(PREF_MAX_RETRIES, mObfuscator.obfuscate(Long.toString(mMaxRetries)))
                .putString(PREF_RETRY_COUNT, mObfuscator.obfuscate(Long.toString(mRetryCount)))
                .apply();
    }

    @Override
    public boolean allowAccess() {
        long now = System.currentTimeMillis();
        if (LICENSED.equals(mLastResponse)) {
            // Example: a LICENSED response at now = 1,000,000 with no VT sets the validity to
            // 1,060,000, so access holds until that millisecond.
            return now <= mValidityTimestamp;
        }
        // A RETRY counts only during the minute after it arrived. Within that minute, access holds
        // until GT passes, or while the retry count stays at or below GR; for example, GR = 3
        // allows the first three RETRYs and refuses the fourth once GT is over.
        if (RETRY.equals(mLastResponse) && now < mLastResponseTime + MILLIS_PER_MINUTE) {
            return now <= mRetryUntil || mRetryCount <= mMaxRetries;
        }
        return false;
    }

    private Map<String, String> decodeExtras(String extras) {
        Map<String, String> result = new HashMap<>();
        if (extras != null) {
            for (String pair : extras.split("&")) {
                int eq = pair.indexOf('=');
                // eq > 0 drops pairs that have no '=' or an empty key. A repeated key keeps its
                // last value, and an empty value later fails to parse and takes the default.
                if (eq > 0) {
                    result.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return result;
    }

    private long parseLong(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private long getLong(String key, long defaultValue) {
        return parseLong(getString(key, null), defaultValue);
    }

    private String getString(String key, String defaultValue) {
        String value = mPreferences.getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return mObfuscator.unobfuscate(value);
        } catch (ValidationException e) {
            LogUtils.LOGE(TAG, "Stored licence data is invalid: " + key);
            return defaultValue;
        }
    }
}
