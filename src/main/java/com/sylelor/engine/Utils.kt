package com.sylelor.engine

import android.os.Build

/**
 * Utility class.
 */
object Utils {
    /**
     * Check if JellyBean MR1 or higher
     *
     * @return Boolean
     */
    val isJellyBeanMR1: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1

    /**
     * Check if Lollipop or higher
     *
     * @return Boolean
     */
    val isLollipop: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
