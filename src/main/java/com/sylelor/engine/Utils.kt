package com.sylelor.engine

import android.os.Build
import java.security.MessageDigest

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

/**
 * Lowercase hex MD5 of the string's UTF-8 bytes, always 32 characters.
 */
fun String.md5(): String = hashWithAlgorithm("MD5")

private fun String.hashWithAlgorithm(algorithm: String): String {
    val digest = MessageDigest.getInstance(algorithm)
    // Each byte becomes two hex digits, negative bytes included.
    return digest.digest(this.toByteArray()).fold("", { str, it -> str + "%02x".format(it) })
}
