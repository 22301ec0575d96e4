/*
 * Builds a database at schema version 204 by hand through the framework SQLite helper, runs the
 * migration object on it directly, and reads back the dictionary ids that the migration derived
 * from each row's text and voice.
 */
package com.sylelor.engine.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMigrationTest {

    /** A version-204 dictionary with one pair for two voices keeps both entries, and a global one, on its way to 14. */
    @Test
    public void theDictionaryOfVersion204KeepsEveryEntry() {
        // The callback's onCreate only runs on a first open, so the tables and rows exist once
        // getWritableDatabase returns; onUpgrade is never reached at this version and is left
        // empty.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).name("old.db")
                .callback(new SupportSQLiteOpenHelper.Callback(204) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE history (history_hashcode TEXT, history_text TEXT, history_count INTEGER, history_favorite INTEGER)");
                        db.execSQL("CREATE TABLE dictionary (original_text TEXT, new_text TEXT, voice_id TEXT)");
                        // Three rows: the same text pair bound to two different voices, and one
                        // pair with a NULL voice.
                        db.execSQL("INSERT INTO dictionary VALUES ('Dr', 'Doctor', 'voice-cs'), ('Dr', 'Doctor', 'voice-en'), ('km', 'kilometre', NULL)");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build()).getWritableDatabase();

        // Calling migrate directly runs only the migration's own SQL on the open database; Room's
        // schema validation takes no part in this test.
        SyleLorDb.Companion.getMIGRATION_204_14().migrate(db);

        List<String> ids = new ArrayList<>();
        try (Cursor rows = db.query("SELECT id FROM dictionary ORDER BY id")) {
            while (rows.moveToNext()) {
                ids.add(rows.getString(0));
            }
        }
        // Each id joins original text, new text and voice with underscores, and the NULL voice
        // leaves off the last part: ('km', 'kilometre', NULL) gives "km_kilometre". Under SQLite's
        // default binary ordering, 'D' (0x44) sorts before 'k' (0x6B), which gives this order.
        assertEquals(Arrays.asList("Dr_Doctor_voice-cs", "Dr_Doctor_voice-en", "km_kilometre"), ids);
    }
}
