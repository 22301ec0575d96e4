package com.sylelor.engine.data.model

/**
 * Plain value holder; the data class compares all five fields, including code.
 */
data class Language (
    val id: String,
    val code: Int,
    val country: String,
    val language: String,
    val name: String
)
