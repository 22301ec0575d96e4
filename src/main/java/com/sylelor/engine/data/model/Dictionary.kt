package com.sylelor.engine.data.model

/**
 * Dictionary model.
 */

data class Dictionary(
        val id: String,
        val from: String,
        val to: String,
        val voiceId: String?,
        val active: Boolean
)
