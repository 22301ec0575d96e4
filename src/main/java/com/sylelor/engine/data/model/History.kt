/*
 * Room FTS4 table of entered text with use count, favorite flag, timestamp and active flag.
 */
package com.sylelor.engine.data.model

import androidx.room.Entity
import androidx.room.Fts4

/**
 * History model.
 */
@Fts4
@Entity(tableName = "history")
data class History(
        val id: String,
        val text: String,
        val count: Int,
        val favorite: Boolean,
        val timestamp: Long,
        val active: Boolean
) {
    companion object {
        /**
         * New entries start at count 1, not favorite, active, stamped with the current time.
         */
        fun create(id: String, text: String) = History(
                id,
                text,
                1,
                false,
                System.currentTimeMillis(),
                true
        )
    }
}
