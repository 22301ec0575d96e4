package com.sylelor.engine.data.model

/**
 * Image Engine model.
 */

data class ImageEngine(
        val engine: String
)
