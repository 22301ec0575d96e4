/*
 * Room DAO for the dictionary table: insert replaces any row with the same primary key, and
 * updateActive returns how many rows it changed.
 */
package com.sylelor.engine.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.sylelor.engine.data.model.Dictionary

import io.reactivex.Single

/**
 * Dictionary Data Access Object.
 */
@Dao
abstract class DictionaryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(dictionary: Dictionary)

    @Query("UPDATE dictionary SET active=:active WHERE id=:id")
    abstract fun updateActive(id: String, active: Boolean): Int

    @Query("SELECT * FROM dictionary WHERE id = :id")
    abstract fun find(id: String): Single<Dictionary>

    /**
     * Counts the given voice's entries together with every entry whose voice_id is null.
     */
    @Query("SELECT count(id) FROM dictionary WHERE voice_id = :voiceId OR voice_id IS NULL")
    abstract fun getItemsCount(voiceId: String): Single<Int>

}
