package com.sylelor.engine.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Downloads table, kept in the schema.
 */
@Entity(tableName = "downloads")
data class Download(
        @PrimaryKey val id: String
)
