/*
 * Describes the Room database stored in sylelor.db, with its seven entity tables, the State
 * converter and four DAOs, and hands out two lazily built shared instances, one of which allows
 * queries on the main thread. The companion's migrations rebuild the FTS history table, the
 * dictionary table and the voice catalog tables when an older file is opened, and Room chains them
 * by their start and end versions. After migrating, Room checks the resulting tables and indexes
 * against the entities, so the hand-written SQL here has to produce exactly the schema those
 * entities declare.
 */
package com.sylelor.engine.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.sylelor.engine.data.model.Dictionary
import com.sylelor.engine.data.model.Download
import com.sylelor.engine.data.model.Gender
import com.sylelor.engine.data.model.History
import com.sylelor.engine.data.model.Image
import com.sylelor.engine.data.model.Language
import com.sylelor.engine.data.model.VoiceEntity

/**
 * Main database description.
 */
@Database(
    entities = [
        History::class,
        Dictionary::class,
        VoiceEntity::class,
        Language::class,
        Gender::class,
        Image::class,
        Download::class],
    version = DatabaseVersions.ENGINE_VERSION_16,
    exportSchema = true
)
@TypeConverters(Converters::class)
abstract class SyleLorDb : RoomDatabase() {

    abstract fun historyDao(): HistoryDao
    abstract fun voiceDao(): VoiceDao
    abstract fun engineDao(): EngineDao
    abstract fun dictionaryDao(): DictionaryDao

    companion object {

        /**
         * Volatile so that a thread reading the field outside the lock sees the instance only
         * after it has been fully assigned.
         */
        @Volatile
        private var INSTANCE_MAIN_THREAD: SyleLorDb? = null
        @Volatile
        private var INSTANCE_NOT_MAIN_THREAD: SyleLorDb? = null

        /**
         * Double-checked locking: the unlocked read serves the common case, and the second read
         * inside the lock stops two racing callers from each building a database. Both getters
         * lock on the same class object.
         */
        fun getInstance(context: Context): SyleLorDb =
            INSTANCE_NOT_MAIN_THREAD ?: synchronized(SyleLorDb::class) {
                INSTANCE_NOT_MAIN_THREAD ?: buildDatabase(context).also {
                    INSTANCE_NOT_MAIN_THREAD = it
                }
            }

        /**
         * Same pattern as getInstance, but for a separate instance built with main-thread queries
         * allowed.
         */
        fun getInstanceMainThread(context: Context): SyleLorDb =
            INSTANCE_MAIN_THREAD ?: synchronized(SyleLorDb::class) {
                INSTANCE_MAIN_THREAD ?: buildDatabase(context, true).also {
                    INSTANCE_MAIN_THREAD = it
                }
            }

        /**
         * Both instances open the same "sylelor.db" file, so each sees writes made through the
         * other.
         */
        private fun buildDatabase(context: Context, allowMainThread: Boolean = false): SyleLorDb {
            // The application context keeps the singleton from holding on to an Activity or
            // Service; both instances get the same set of migrations.
            val builder = Room.databaseBuilder(
                context.applicationContext,
                SyleLorDb::class.java, "sylelor.db"
            ).addMigrations(
                MIGRATION_8_12,
                MIGRATION_10_11,
                MIGRATION_204_12,
                MIGRATION_11_12,
                MIGRATION_11_14,
                MIGRATION_12_14,
                MIGRATION_204_14
            )
            // Without this, Room throws IllegalStateException when a synchronous query runs on the
            // main thread.
            if (allowMainThread) {
                builder.allowMainThreadQueries()
            }
            return builder.build()
        }

        /**
         * Copies rows from the old history schema, whose columns carry a history_ prefix; every
         * copied row gets timestamp 0 and active 1.
         */
        private const val HISTORY_SELECT_OLD =
            "INSERT INTO history (id, text, count, favorite, timestamp, active)" +
                " SELECT history_hashcode, history_text, history_count, history_favorite, 0, 1" +
                " FROM history_old"
        /**
         * Copies from a history table that already uses the new column names, keeping timestamps
         * and setting active to 1.
         */
        private const val HISTORY_SELECT_NEW =
            "INSERT INTO history (id, text, count, favorite, timestamp, active)" +
                " SELECT id, text, count, favorite, timestamp,  1" +
                " FROM history_old"

        /**
         * Creates the FTS history table if it is missing and renames the image and voice indexes
         * to Room's index_table_column form. The DROP INDEX statements have no IF EXISTS, so the
         * indexes named language_id, gender_id and image_id must be present or the migration
         * throws.
         */
        val MIGRATION_8_12 = object : Migration(8, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE VIRTUAL TABLE IF NOT EXISTS history" +
                        " USING FTS4(" +
                        "id TEXT NOT NULL," +
                        " text TEXT NOT NULL," +
                        " count INTEGER," +
                        " favorite INTEGER," +
                        " timestamp INTEGER," +
                        " active INTEGER" +
                        ")"
                )

                database.execSQL("DROP INDEX `language_id`")
                database.execSQL("CREATE INDEX `index_images_variant` ON `images` (`variant`)")
                database.execSQL("CREATE INDEX `index_images_language_id` ON `images` (`language_id`)")

                database.execSQL("DROP INDEX `gender_id`")
                database.execSQL("DROP INDEX `image_id`")
                database.execSQL("CREATE INDEX `index_voices_gender_id` ON `voices` (`gender_id`)")
                database.execSQL("CREATE INDEX `index_voices_image_id` ON `voices` (`image_id`)")
                database.execSQL("CREATE INDEX `index_voices_name` ON `voices` (`name`)")
            }
        }

        /**
         * Rebuilds history as FTS4 with defaults for timestamp and active, carrying over rows from
         * the new-style columns.
         */
        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addHistory(database, HISTORY_SELECT_NEW)
            }
        }

        /**
         * From the old schema: history is rebuilt from the prefixed columns, the voice catalog
         * tables are recreated empty, and the dictionary is dropped rather than converted.
         */
        val MIGRATION_204_12 = object : Migration(204, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addHistory(database, HISTORY_SELECT_OLD)
                reCreate(database)

                //Drop Dictionary table
                database.execSQL("DROP TABLE IF EXISTS dictionary")
            }
        }

        /**
         * Changes nothing in the file; Room still needs a registered migration to move the version
         * from 11 to 12.
         */
        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {

            }
        }

        /**
         * Adds the dictionary table and its voice_id index; MIGRATION_12_14 does the same starting
         * from version 12.
         */
        val MIGRATION_11_14 = object : Migration(11, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addDictionary(database)
            }
        }

        val MIGRATION_12_14 = object : Migration(12, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addDictionary(database)
            }
        }

        /**
         * Like MIGRATION_204_12, but the old dictionary rows are kept: the table is renamed,
         * recreated with the new layout and its rows copied across.
         */
        val MIGRATION_204_14 = object : Migration(204, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addHistory(database, HISTORY_SELECT_OLD)
                reCreate(database)
                //Transfer existing items from Dictionary table
                database.execSQL("ALTER TABLE dictionary RENAME TO dictionary_old")
                // The old table must be renamed first, or CREATE TABLE IF NOT EXISTS inside
                // addDictionary would keep it; when voice_id is null, '_' || NULL is NULL and
                // IFNULL appends nothing, so the id is just Dr_Doctor.
                addDictionary(database)
                // The new id is original_text + "_" + new_text, for example "Dr_Doctor", and
                // "_" + voice_id after it for a voice's entry, so the same pair for two voices
                // keeps two rows; a row repeated as a whole is copied once.
                database.execSQL(
                    "INSERT INTO dictionary (id, original_text, new_text, voice_id, active)" +
                        " SELECT DISTINCT original_text || '_' || new_text || IFNULL('_' || voice_id, ''), original_text, new_text, voice_id, 1" +
                        " FROM dictionary_old"
                )
                //Drop old Dictionary table
                database.execSQL("DROP TABLE IF EXISTS dictionary_old")
            }
        }

        /**
         * Creates the dictionary table in the layout the Dictionary entity expects: voice_id may
         * be null and references voices with ON DELETE CASCADE, and active defaults to 1.
         */
        private fun addDictionary(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `dictionary`" +
                    " (`id` TEXT NOT NULL," +
                    " `original_text` TEXT NOT NULL," +
                    " `new_text` TEXT NOT NULL," +
                    " `voice_id` TEXT," +
                    " `active` INTEGER NOT NULL DEFAULT 1," +
                    " PRIMARY KEY(`id`)," +
                    " FOREIGN KEY(`voice_id`)" +
                    " REFERENCES `voices`(`id`)" +
                    " ON UPDATE NO ACTION" +
                    " ON DELETE CASCADE )"
            )
            // The index name follows Room's index_table_column pattern so the post-migration
            // schema check finds it; without IF NOT EXISTS this throws if the index already
            // exists.
            database.execSQL(
                "CREATE INDEX `index_dictionary_voice_id`" +
                    " ON `dictionary` (`voice_id`)"
            )
        }

        /**
         * Rebuilds history as an FTS4 table by renaming, creating, copying and dropping. The
         * rename must come first, because CREATE ... IF NOT EXISTS would skip creation while a
         * table named history still exists; if no history table exists at all, the ALTER throws.
         */
        private fun addHistory(database: SupportSQLiteDatabase, sqlCommand: String) {
            database.execSQL("ALTER TABLE history RENAME TO history_old")

            database.execSQL(
                "CREATE VIRTUAL TABLE IF NOT EXISTS history" +
                    " USING FTS4(" +
                    "id TEXT NOT NULL," +
                    " text TEXT NOT NULL," +
                    " count INTEGER," +
                    " favorite INTEGER," +
                    " timestamp INTEGER DEFAULT 0," +
                    " active INTEGER DEFAULT 1" +
                    ")"
            )

            // The copy runs before the drop, so rows are read from history_old while it still
            // exists; the caller passes the INSERT whose column names match that old table.
            database.execSQL(sqlCommand)
            database.execSQL("DROP TABLE IF EXISTS history_old")
        }

        /**
         * Drops and recreates the catalog tables in the layout the entities expect; the rows in
         * them are not kept.
         */
        private fun reCreate(database: SupportSQLiteDatabase) {
            //Drop tables
            database.execSQL("DROP TABLE IF EXISTS downloads")
            database.execSQL("DROP TABLE IF EXISTS genders")
            database.execSQL("DROP TABLE IF EXISTS images")
            database.execSQL("DROP TABLE IF EXISTS languages")
            database.execSQL("DROP TABLE IF EXISTS voices")

            //Create tables
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `genders`" +
                    " (`id` TEXT NOT NULL," +
                    " `name` TEXT NOT NULL," +
                    " `type` TEXT NOT NULL," +
                    " `code` INTEGER NOT NULL," +
                    " PRIMARY KEY(`id`))"
            )
            // SQLite accepts a foreign key to languages before that table is created, since
            // references are only checked when rows are written.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `images`" +
                    " (`id` TEXT NOT NULL," +
                    " `variant` TEXT NOT NULL," +
                    " `url` TEXT NOT NULL," +
                    " `filename` TEXT NOT NULL," +
                    " `md5` TEXT NOT NULL," +
                    " `language_id` TEXT NOT NULL," +
                    " `encoding` INTEGER NOT NULL," +
                    " `size` INTEGER NOT NULL," +
                    " `type` INTEGER NOT NULL," +
                    " `engine` TEXT," +
                    " PRIMARY KEY(`id`)," +
                    " FOREIGN KEY(`language_id`)" +
                    " REFERENCES `languages`(`id`)" +
                    " ON UPDATE NO ACTION" +
                    " ON DELETE NO ACTION )"
            )
            // The index names follow Room's index_table_column form; the DROP TABLE above removed
            // the old indexes together with their table.
            database.execSQL("CREATE INDEX `index_images_variant` ON `images` (`variant`)")
            database.execSQL("CREATE INDEX `index_images_language_id` ON `images` (`language_id`)")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `languages`" +
                    " (`id` TEXT NOT NULL," +
                    " `code` INTEGER NOT NULL," +
                    " `country` TEXT NOT NULL," +
                    " `language` TEXT NOT NULL," +
                    " `name` TEXT NOT NULL," +
                    " PRIMARY KEY(`id`))"
            )
            // state holds the State ordinal written through Converters.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `voices`" +
                    " (`state` INTEGER NOT NULL," +
                    " `id` TEXT NOT NULL," +
                    " `name` TEXT NOT NULL," +
                    " `gender_id` TEXT NOT NULL," +
                    " `image_id` TEXT NOT NULL," +
                    " PRIMARY KEY(`id`)," +
                    " FOREIGN KEY(`gender_id`)" +
                    " REFERENCES `genders`(`id`)" +
                    " ON UPDATE NO ACTION" +
                    " ON DELETE NO ACTION ," +
                    " FOREIGN KEY(`image_id`)" +
                    " REFERENCES `images`(`id`)" +
                    " ON UPDATE NO ACTION" +
                    " ON DELETE NO ACTION )"
            )
            database.execSQL("CREATE INDEX `index_voices_name` ON `voices` (`name`)")
            database.execSQL("CREATE INDEX `index_voices_gender_id` ON `voices` (`gender_id`)")
            database.execSQL("CREATE INDEX `index_voices_image_id` ON `voices` (`image_id`)")
        }
    }
}
