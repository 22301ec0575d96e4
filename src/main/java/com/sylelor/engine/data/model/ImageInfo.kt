/*
 * Builds a download address from a base url and filename, collapsing repeated slashes except after
 * the scheme.
 */
package com.sylelor.engine.data.model

/**
 * Image Info model.
 */

data class ImageInfo(
        val filename: String,
        val md5: String,
        val url: String) {

    val imageUrl
        get() = "$url/$filename".replace("(?<=[^:\\s])(/+/)".toRegex(), "/")
}
