/*
 * Stand-in for Fabric's Crashlytics (com.crashlytics.android), which cannot be had here (the Fabric
 * SDK is not served). Nothing is sent anywhere: each call is written to the local log with
 * android.util.Log under the tag "Crashlytics".
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /** A non-fatal exception: logged as an error with its stack trace. */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }

    /** A log line at the given android.util.Log priority. */
    public static void log(int priority, String tag, String msg) {
        // Logs under Crashlytics, not under the given tag as the library does.
        Log.println(priority, TAG, tag + ": " + msg);
    }

    /** A custom key for the next report: logged at debug level. */
    public static void setInt(String key, int value) {
        Log.d(TAG, "key " + key + " = " + value);
    }

    /** A custom key for the next report: logged at debug level. */
    public static void setString(String key, String value) {
        Log.d(TAG, "key " + key + " = " + value);
    }
}
