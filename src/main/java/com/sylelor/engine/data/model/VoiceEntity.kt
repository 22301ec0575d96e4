/*
 * Room entity for the voices table, keyed by id. Each row must point at an existing gender row and
 * image row, and name and both foreign-key columns are indexed.
 */
package com.sylelor.engine.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.sylelor.engine.vo.State

/**
 * The voices table; Voice is read from and written into it.
 */
@Entity(
        tableName = "voices",
        foreignKeys = [
            ForeignKey(entity = Gender::class, parentColumns = ["id"], childColumns = ["gender_id"]),
            ForeignKey(entity = Image::class, parentColumns = ["id"], childColumns = ["image_id"])],
        indices = [Index("name"), Index("gender_id"), Index("image_id")]
)
/**
 * genderId and imageId map to gender_id and image_id, the column names that the foreign keys and
 * indices refer to.
 */
data class VoiceEntity(
        val state: State,
        @PrimaryKey val id: String,
        val name: String,
        @ColumnInfo(name = "gender_id") val genderId: String,
        @ColumnInfo(name = "image_id") val imageId: String
)
