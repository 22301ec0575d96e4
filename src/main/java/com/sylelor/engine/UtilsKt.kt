@file:JvmName("UtilsKt")

package com.sylelor.engine

import java.security.MessageDigest

/**
 * Lowercase hex MD5 of the string's UTF-8 bytes, always 32 characters.
 */
fun String.md5(): String = hashWithAlgorithm("MD5")

private fun String.hashWithAlgorithm(algorithm: String): String {
    val digest = MessageDigest.getInstance(algorithm)
    // Each byte becomes two hex digits, negative bytes included.
    return digest.digest(this.toByteArray()).fold("", { str, it -> str + "%02x".format(it) })
}
