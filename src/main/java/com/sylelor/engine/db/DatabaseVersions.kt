package com.sylelor.engine.db

/**
 * Versions of the database schema.
 */
object DatabaseVersions {
    /**
     * Changing the schema needs a higher version and a migration from this one.
     */
    const val ENGINE_VERSION_16 = 16
}
