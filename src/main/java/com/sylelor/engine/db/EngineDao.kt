/*
 * Room DAO that joins voices with their images and languages to resolve voices and locales, and
 * that reads and writes the FTS history table. Locale rows are filled from the aliased columns
 * name, state, lang, country and variant. Methods without an Rx return type run synchronously on
 * the calling thread.
 */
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
     * Only a voice in the given state has a locale here.
     */
    @Query(
        "SELECT voices.name AS name, state, language AS lang, country, variant FROM voices" +
            " JOIN images ON images.id = image_id JOIN languages ON languages.id = language_id" +
            " WHERE voices.id = :id AND state = :state"
    )
    abstract fun findLocaleByVoiceId(id: String, state: State): Locale

    @Query("SELECT * FROM images WHERE id = (SELECT image_id FROM voices WHERE id = :id)")
    abstract fun findImageInfoByVoiceId(id: String): ImageInfo

    @Query(
        "SELECT history.id AS id,\n" +
            "history.text AS text,\n" +
            "history.count AS count,\n" +
            "history.favorite AS favorite,\n" +
            "history.timestamp AS timestamp,\n" +
            "history.active AS active\n" +
            " FROM history\n" +
            " WHERE history MATCH :hash"
    )
    /**
     * MATCH on the table name searches every column of the FTS row, so the hash can match text as
     * well as id; the Single fails when nothing matches.
     */
    abstract fun findHistory(hash: String): Single<History>

    /**
     * Several voices can share matching images; for a single-object return Room keeps only the
     * first row of the result.
     */
    @Query("SELECT * FROM voices WHERE image_id IN (SELECT id FROM images WHERE variant = :variant)")
    abstract fun findVoiceByVariant(variant: String): Voice

    @Query(
        "SELECT * FROM voices WHERE image_id IN" +
            " (SELECT images.id FROM images JOIN languages ON languages.id = language_id WHERE language = :lang)"
    )
    abstract fun findVoiceByLanguage(lang: String): Voice

    @Query(
        "SELECT * FROM voices WHERE image_id IN" +
            " (SELECT images.id FROM images JOIN languages ON languages.id = language_id WHERE language = :lang AND country = :country)"
    )
    abstract fun findVoiceByLanguageCountry(lang: String, country: String): Voice

    /**
     * Excludes voices in the given state, for example every disabled voice when DISABLED is
     * passed.
     */
    @Query("SELECT * FROM voices WHERE name = :name AND state != :state")
    abstract fun findVoiceByName(name: String, state: State): Voice

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertHistory(history: History)

    /**
     * Returns the number of rows changed, so 0 means no history row had that id.
     */
    @Query("UPDATE history SET count=:count, timestamp=:timestamp WHERE id= :id")
    abstract fun updateHistory(id: String, count: Int, timestamp: Long): Int

    @Query(
        "SELECT voices.name AS name, state, language AS lang, country, variant FROM voices" +
            " JOIN images ON images.id = image_id JOIN languages ON languages.id = language_id" +
            " WHERE state != :state" +
            " AND language IN (SELECT DISTINCT language FROM voices JOIN images ON images.id = image_id" +
            " JOIN languages ON languages.id = language_id WHERE state != :state)" +
            " ORDER BY language ASC, name ASC"
    )
    /**
     * Lists each voice not in the given state with its language, country and variant, ordered by
     * language and then by voice name.
     */
    abstract fun getSupportedLocales(state: State = State.DISABLED): List<Locale>

}
