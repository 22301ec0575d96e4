/*
 * Room table of text replacements, mapping original_text to new_text and optionally tied to a
 * voice. Deleting that voice cascades to delete its rows, and voice_id is indexed for that lookup.
 */
package com.sylelor.engine.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Dictionary model.
 */
@Entity(
        tableName = "dictionary",
        foreignKeys = [ForeignKey(entity = VoiceEntity::class, parentColumns = ["id"], childColumns = ["voice_id"], onDelete = ForeignKey.CASCADE)],
        indices = [Index("voice_id")]
)
data class Dictionary(
        @PrimaryKey val id: String,
        @ColumnInfo(name = "original_text") val from: String,
        @ColumnInfo(name = "new_text") val to: String,
        @ColumnInfo(name = "voice_id") val voiceId: String?,
        val active: Boolean
)
