/*
 * Room DAO for the voice catalog: it resolves a voice with its image and language through LEFT
 * JOINs into Voice, Locale or ImageInfo rows, replaces the whole catalog in one transaction, and
 * changes voice states one by one or in a batch. Reads returning Flowable re-emit whenever a
 * queried table changes, Single ones emit once, and plain return types run synchronously on the
 * caller's thread.
 */
package com.sylelor.engine.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.sylelor.engine.data.model.Gender
import com.sylelor.engine.data.model.Image
import com.sylelor.engine.data.model.ImageEngine
import com.sylelor.engine.data.model.ImageInfo
import com.sylelor.engine.data.model.Language
import com.sylelor.engine.data.model.Locale
import com.sylelor.engine.data.model.Voice
import com.sylelor.engine.data.model.VoiceEntity
import com.sylelor.engine.vo.State

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Voice Data Access Object.
 */
@Dao
abstract class VoiceDao {

    /**
     * Used by updateData; removes every voice row, whatever its state.
     */
    @Query("DELETE FROM voices")
    abstract fun deleteAllVoices()

    /**
     * Runs after deleteAllVoices in updateData, so no voice row still points at an image being
     * deleted.
     */
    @Query("DELETE FROM images")
    abstract fun deleteAllImages()

    /**
     * LEFT JOINs keep the voice even when its image or language row is missing, leaving those
     * columns null. Prefixed aliases such as language_id and image_engine_id keep the three
     * tables' id columns apart.
     */
    @Query(
        "SELECT voice.state AS state, voice.id AS id, voice.name AS name, voice.gender_id AS gender_id, image_id AS image_id,\n" +
            "language.id AS language_id,\n" +
            "language.code AS language_code,\n" +
            "language.country AS language_country,\n" +
            "language.language AS language,\n" +
            "language.name AS language_name,\n" +
            "image_engine.id AS image_engine_id,\n" +
            "image_engine.variant AS image_engine_variant,\n" +
            "image_engine.url AS url,\n" +
            "image_engine.filename AS filename,\n" +
            "image_engine.md5 AS md5,\n" +
            "image_engine.language_id AS image_engine_language_id,\n" +
            "image_engine.encoding AS encoding,\n" +
            "image_engine.size AS size,\n" +
            "image_engine.type AS type,\n" +
            "image_engine.engine AS engine\n" +
"FROM voices voice\n" +
            "LEFT JOIN images image_engine ON voice.image_id = image_engine.id\n" +
            "LEFT JOIN languages language ON language.id = image_engine.language_id\n" +
            "WHERE voice.id = :id"
    )
    /**
     * Room's Flowable emits nothing while no voice has this id, and emits again each time voices,
     * images or languages change.
     */
    abstract fun findVoiceById(id: String): Flowable<Voice>

    @Query(
        "SELECT voice.state AS state, voice.id AS id, voice.name AS name, voice.gender_id AS gender_id, image_id AS image_id,\n" +
            "language.id AS language_id,\n" +
            "language.code AS language_code,\n" +
            "language.country AS language_country,\n" +
            "language.language AS language,\n" +
            "language.name AS language_name,\n" +
            "image_engine.id AS image_engine_id,\n" +
            "image_engine.variant AS image_engine_variant,\n" +
            "image_engine.language_id AS image_engine_language_id,\n" +
            "image_engine.url AS url,\n" +
            "image_engine.filename AS filename\n" +
"FROM voices voice\n" +
            "LEFT JOIN images image_engine ON voice.image_id = image_engine.id\n" +
            "LEFT JOIN languages language ON language.id = image_engine.language_id\n" +
            "WHERE variant = :variant LIMIT 1"
    )
    /**
     * Because the WHERE tests an image column, voices without a matching image drop out despite
     * the LEFT JOIN; LIMIT 1 keeps one voice when several share the variant. md5, encoding, size,
     * type and engine are not selected here.
     */
    abstract fun findVoiceByVariant(variant: String): Voice

    @Query(
        "SELECT voice.name AS name,\n" +
            "voice.state AS state,\n" +
            "language.language AS lang,\n" +
            "language.country AS country,\n" +
            "image_engine.variant AS variant\n" +
            "FROM voices voice\n" +
            "LEFT JOIN images image_engine ON voice.image_id = image_engine.id\n" +
            "LEFT JOIN languages language ON language.id = image_engine.language_id\n" +
            "WHERE voice.id = :id LIMIT 1"
    )
    /**
     * The Single fails with Room's EmptyResultSetException when no voice has this id.
     */
    abstract fun findLocaleByVoiceId(id: String): Single<Locale>

    @Query(
        "SELECT \n" +
            "image_info.url AS url,\n" +
            "image_info.filename AS filename,\n" +
            "image_info.md5 AS md5\n" +
            "FROM images image_info WHERE id = (SELECT image_id FROM voices WHERE id = :id)"
    )
    /**
     * Finds the image through the voice's image_id; only url, filename and md5 are filled.
     */
    abstract fun findImageInfoByVoiceId(id: String): Single<ImageInfo>

    @Query("SELECT * FROM images WHERE variant = :variant")
    abstract fun findImageEngineByVariant(variant: String): ImageEngine

    @Query("SELECT * FROM images WHERE id = :id")
    abstract fun findImageById(id: String): Image

    @Query("SELECT * FROM languages WHERE id = :id")
    abstract fun findLanguageById(id: String): Language

    @Query("SELECT * FROM genders WHERE id = :id")
    abstract fun findGenderById(id: String): Gender

    @Query(
        "SELECT voice.name AS name,\n" +
            "voice.state AS state,\n" +
            "language.language AS lang,\n" +
            "language.country AS country,\n" +
            "image_engine.variant AS variant\n" +
            "FROM voices voice\n" +
            "LEFT JOIN images image_engine ON voice.image_id = image_engine.id\n" +
            "LEFT JOIN languages language ON language.id = image_engine.language_id\n" +
            "ORDER BY voice.rowid ASC"
    )
    /**
     * One SKU locale per voice, in the order of getVoices, so that the two can be zipped.
     */
    abstract fun findAllSkus(): Single<List<Locale>>

    /**
     * REPLACE deletes any row with the same primary key and inserts the new one, so repeated ids
     * overwrite rather than fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGenders(genders: List<Gender>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertLanguages(languages: List<Language>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertImages(images: List<Image>)

    /**
     * entity = VoiceEntity maps the Voice fields onto the voices table.
     */
    @Insert(entity = VoiceEntity::class, onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertVoices(voices: List<Voice>)

    @Insert(entity = VoiceEntity::class, onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertVoice(voice: Voice)

    @Query("SELECT * FROM voices")
    abstract fun getVoices(): Flowable<List<Voice>>

    @Query("UPDATE voices SET state = :state WHERE id = :id")
    abstract fun updateVoiceState(id: String, state: State): Int

    /**
     * Replaces the catalog atomically: if any step throws, the transaction rolls back and the old
     * rows stay. Voices and images are cleared first, then parents go in before children (genders
     * and languages, then images, then voices) to match the foreign keys; genders and languages
     * are not deleted, only replaced or added.
     */
    @Transaction
    open fun updateData(genders: List<Gender>, images: List<Image>, languages: List<Language>, voices: List<Voice>) {
        deleteAllVoices()
        deleteAllImages()
        insertGenders(genders)
        insertLanguages(languages)
        insertImages(images)
        insertVoices(voices)
    }

    /**
     * Runs all updates in one transaction; ids with no voice change nothing, and an empty list
     * does nothing.
     */
    @Transaction
    open fun batchUpdateState(ids: List<String>, state: State) {
        for (id in ids) {
            updateVoiceState(id, state)
        }
    }
}
