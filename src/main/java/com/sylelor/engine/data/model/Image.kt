package com.sylelor.engine.data.model

import com.google.gson.annotations.SerializedName

/**
 * Image model.
 */

data class Image(
        val id: String,
        val variant: String,
        val url: String,
        val filename: String,
        val md5: String,
        @SerializedName("language_id")
        val languageId: String,
        val encoding: Int,
        val size: Long,
        val type: Int,
        val engine: String?
) {
    /**
     * Must be assigned before getSku(), otherwise it throws UninitializedPropertyAccessException.
     */
    lateinit var language: Language

    fun getSku(): String {
        // For example, en, US, F1 gives "en_us_f1".
        return "${language.language}_${language.country}_${variant}".toLowerCase()
    }
}
