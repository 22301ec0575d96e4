package com.sylelor.engine.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Gender model.
 */
@Entity(tableName = "genders")
data class Gender(
        @PrimaryKey val id: String,
        val name: String,
        val type: String,
        val code: Int
)
