/*
 * Room table row for a language, keyed by its string id.
 */
package com.sylelor.engine.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "languages")
data class Language (
    @PrimaryKey val id: String,
    val code: Int,
    val country: String,
    val language: String,
    val name: String
)
