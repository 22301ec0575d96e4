/*
 * Room DAO over the FTS4 history table: rows are written with replace-on-conflict, counted and
 * timestamped by id, flagged as favorite or active, searched with MATCH and observed as a stream.
 */
package com.sylelor.engine.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.sylelor.engine.data.model.History
import com.sylelor.engine.data.model.SimpleHistory

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * History Data Access Object.
 */
@Dao
abstract class HistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(history: History)

    @Query("UPDATE history SET count=:count, timestamp=:timestamp WHERE id = :id")
    abstract fun update(id: String, count: Int, timestamp: Long): Int

    @Query(
        "UPDATE history" +
            " SET favorite = CASE favorite WHEN 0 THEN 1 ELSE 0 END" +
            " WHERE id = :id"
    )
    /**
     * Flips favorite by value: 0 becomes 1, and any other value, such as 1 or 2, becomes 0.
     */
    abstract fun toggleFavorite(id: String): Int

    @Query("SELECT * FROM history")
    abstract fun getHistoryToUpload(): Single<List<SimpleHistory>>

    // Full-text lookup on the FTS4 table, newest three rows first
    @Query(
        "SELECT rowid, id, text, count, favorite, timestamp, active" +
            " FROM history WHERE history MATCH :text" +
            " ORDER BY 1 DESC" +
            " LIMIT 3"
    )
    /**
     * MATCH on the FTS table name searches the whole row. "ORDER BY 1" sorts
     * by rowid, so the three rows returned are the most recently inserted.
     */
    abstract fun findBestHistory(text: String): Single<List<History>>

    /**
     * Active rows come first, then newer rows by rowid; Room re-emits the list whenever the
     * history table changes.
     */
    @Query("SELECT * FROM history ORDER BY active DESC, rowid DESC")
    abstract fun getHistory(): Flowable<List<History>>

    @Query(
        "SELECT *" +
            " FROM history" +
            " ORDER BY 1 DESC" +
            " LIMIT 3"
    )
    /**
     * Here ORDER BY 1 refers to the first column that SELECT * yields, not an explicitly listed
     * rowid; at most three rows come back.
     */
    abstract fun findBestHistory(): Single<List<History>>

    @Query("UPDATE history SET active=:active WHERE id= :id")
    abstract fun updateActive(id: String, active: Boolean): Int

    /**
     * Sets the flag on every row and returns how many rows were touched.
     */
    @Query("UPDATE history SET active=:active")
    abstract fun updateActiveAll(active: Boolean): Int

    @Query("DELETE FROM history")
    abstract fun deleteAll()

    @Query("DELETE FROM history WHERE id = :id")
    abstract fun delete(id: String)

    @Query("SELECT * FROM history WHERE id = :id")
    abstract fun findHistory(id: String): Single<History>

}
