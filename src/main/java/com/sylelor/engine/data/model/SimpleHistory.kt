/*
 * Holds a text entry's count, favorite flag and timestamp.
 */
package com.sylelor.engine.data.model

data class SimpleHistory (
    val text: String,
    val count: Int,
    val favorite: Boolean,
    val timestamp: Long
)
