package com.sylelor.engine.data.model

/**
 * FTS(full text search) History model.
 */

data class FtsHistory(
        val id: Int,
        val text: String
)
