package com.sylelor;

import android.util.Log;

/**
 * Log tags and the debug/error logging used by the licence classes.
 */
public final class LogUtils {
    private static final String LOG_PREFIX = "sylelor_";
    // Android refuses tags longer than 23 characters.
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    /**
     * For example, "sylelor_" plus "ServerManagedPolicy" is 27 characters and is cut to
     * "sylelor_ServerManagedPo".
     */
    public static String makeLogTag(Class<?> cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
