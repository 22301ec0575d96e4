package com.sylelor.engine.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.sylelor.engine.data.model.History
import com.sylelor.engine.data.model.ImageInfo
import com.sylelor.engine.data.model.Locale
import com.sylelor.engine.data.model.Voice
import com.sylelor.engine.vo.State

import io.reactivex.Single

/**
 * Engine Data Access Object.
 */
@Dao
abstract class EngineDao {

    /**
     * The state parameter is not referenced by the query text.
     */
    @Query("SELECT * FROM language WHERE id = :id")
    abstract fun findLocaleByVoiceId(id: String, state: State): Locale

    @Query("SELECT * FROM image_info WHERE id = :id")
    abstract fun findImageInfoByVoiceId(id: String): ImageInfo

    @Query(
        "SELECT history.id AS id,\n" +
            "history.text AS text,\n" +
            "history.count AS count,\n" +
            "history.favorite AS favorite\n" +
            " FROM history\n" +
            " WHERE history MATCH :hash"
    )
    /**
     * MATCH runs a full-text search over every column of the FTS table, so the hash can also match
     * words in the text column.
     */
    abstract fun findHistory(hash: String): Single<History>

    @Query("SELECT * FROM voice WHERE variant = :variant")
    abstract fun findVoiceByVariant(variant: String): Voice

    @Query("SELECT * FROM voice WHERE language = :lang")
    abstract fun findVoiceByLanguage(lang: String): Voice

    @Query("SELECT * FROM voice WHERE language = :lang AND country = :country")
    abstract fun findVoiceByLanguageCountry(lang: String, country: String): Voice

    /**
     * Excludes voices in the given state, so passing DISABLED skips disabled voices.
     */
    @Query("SELECT * FROM voice WHERE name = :name AND state != :state")
    abstract fun findVoiceByName(name: String, state: State): Voice

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertHistory(history: History)

    /**
     * Returns the number of updated rows; zero means there is no history row with this id.
     */
    @Query("UPDATE history SET count=:count, timestamp=:timestamp WHERE id= :id")
    abstract fun updateHistory(id: String, count: Int, timestamp: Long): Int

    @Query(
        "SELECT * FROM voice WHERE state != :state" +
            " AND language IN (SELECT DISTINCT language FROM voice WHERE state != :state)" +
            " ORDER BY language ASC, name ASC"
    )
    /**
     * The subquery keeps only languages that have at least one voice not in the given state. Since
     * the outer query already filters on the same state, it removes no further rows.
     */
    abstract fun getSupportedLocales(state: State = State.DISABLED): List<Locale>

}
