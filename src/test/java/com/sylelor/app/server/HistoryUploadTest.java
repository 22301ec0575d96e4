/*
 * Uploads two history entries from the preferences screen to the ServerStandIn server and checks
 * the JSON file it received. The last history file is noted before the click, so a new file proves
 * that an upload took place; the test then checks that the account address does not appear in the
 * body in plain text and that each entry's text and count arrive in order.
 */
package com.sylelor.app.server;

import static com.sylelor.app.AppFixture.lastReceived;
import static com.sylelor.app.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.preference.PreferenceFragmentCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylelor.app.AppFixture;
import com.sylelor.app.R;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.engine.data.model.History;
import com.sylelor.engine.db.HistoryDao;
import com.sylelor.engine.db.SyleLorDb;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The history uploaded from the preferences screen to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HistoryUploadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppFixture.setUp(app);
    }

    @After
    public void tearDown() throws Exception {
        AppFixture.tearDown();
    }

    @Test
    public void theHistoryUploadIsReceivedWithoutTheAccountInPlain() throws Exception {
        HistoryDao history = SyleLorDb.Companion.getInstanceMainThread(app).historyDao();
        // Two entries are inserted straight into the database, before the preferences screen
        // opens.
        history.insert(History.Companion.create("1", "Good morning"));
        history.insert(History.Companion.create("2", "See you tomorrow"));
        MainActivity activity = AppFixture.main(app, R.id.preference);
        // May be null when nothing has been received yet; a different file after the upload shows
        // that a new one arrived.
        File before = lastReceived("history");

        ((PreferenceFragmentCompat) AppFixture.destination(activity)).findPreference("pref_share_history").performClick();

        // The main looper runs until the uploaded-history toast appears, or until the 40-second
        // limit.
        assertTrue(waitUntil(() -> app.getString(R.string.message_history_uploaded).equals(ShadowToast.getTextOfLatestToast())));
        assertNotEquals(before, lastReceived("history"));
        String upload = AppFixture.text(lastReceived("history"));
        // The account's address must not appear in the upload as plain text.
        assertFalse(upload.contains("user@example.com"));
        JsonArray items = JsonParser.parseString(upload).getAsJsonObject().getAsJsonArray("items");
        assertEquals(2, items.size());
        JsonObject first = items.get(0).getAsJsonObject();
        assertEquals("Good morning", first.get("text").getAsString());
        // An entry inserted once has a count of 1.
        assertEquals(1, first.get("count").getAsInt());
        assertEquals("See you tomorrow", items.get(1).getAsJsonObject().get("text").getAsString());
    }
}
