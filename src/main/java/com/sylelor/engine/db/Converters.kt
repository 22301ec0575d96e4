/*
 * Stores State in SQLite as its ordinal and reads it back by index; a null State is saved as
 * DISABLED.
 */
package com.sylelor.engine.db

import androidx.room.TypeConverter

import com.sylelor.engine.vo.State

/**
 * Types Converters for SQLite.
 */
class Converters {

    @TypeConverter
    fun fromInt(value: Int): State = State.values()[value]

    @TypeConverter
    fun stateToInt(state: State?): Int = (state ?: State.DISABLED).ordinal

}
