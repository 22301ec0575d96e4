/*
 * Room entity for a downloadable file tied to a language row, also parsed with Gson, where JSON
 * language_id maps to languageId.
 */
package com.sylelor.engine.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Image model.
 */
@Entity(
        tableName = "images",
        foreignKeys = [ForeignKey(entity = Language::class, parentColumns = ["id"], childColumns = ["language_id"])],
        indices = [Index("variant"), Index("language_id")]
)
data class Image(
        @PrimaryKey val id: String,
        val variant: String,
        val url: String,
        val filename: String,
        val md5: String,
        @ColumnInfo(name = "language_id") @SerializedName("language_id")
        val languageId: String,
        val encoding: Int,
        val size: Long,
        val type: Int,
        val engine: String?
) {
    /**
     * Not stored in the table, so it must be assigned before getSku runs or access throws.
     */
    @Ignore
    lateinit var language: Language

    /**
     * Language "en", country "US" and variant "X1" give "en_us_x1".
     */
    fun getSku(): String {
        return "${language.language}_${language.country}_${variant}".toLowerCase()
    }
}
