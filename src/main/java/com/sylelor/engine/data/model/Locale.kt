package com.sylelor.engine.data.model

import com.sylelor.engine.vo.State

data class Locale (
    val name: String,
    val state: State,
    val lang: String,
    var country: String,
    val variant: String
) {
    init {
        // Country is always stored upper-cased, so a lower-case country code gives the same Locale
        // and strings as an upper-case one.
        country = country.toUpperCase()
    }

    fun toLocale(): java.util.Locale {
        return java.util.Locale(lang, country, variant)
    }

    fun toLocaleString(): String {
        // Checked in order: lang alone when country and variant are both empty, lang-country for
        // an empty variant, else all three, with an empty country between two dashes.
        return when {
            country.isEmpty() && variant.isEmpty() -> lang
            variant.isEmpty() -> "$lang-$country"
            else -> "$lang-$country-$variant"
        }
    }

    fun toSkuString(): String {
        // For example, lang "en", country "US" and variant "" give "en_us_".
        return "${lang}_${country}_${variant}".toLowerCase()
    }
}
