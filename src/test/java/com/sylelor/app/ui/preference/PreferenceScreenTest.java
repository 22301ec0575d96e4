/*
 * Robolectric tests of the preference screen, opened from the main activity's navigation sheet.
 * setUp marks onboarding done and adds two Google accounts to the shadow AccountManager. Each test
 * opens the screen with openPreferences, clicks preferences by their titles and checks what
 * follows: values written to general_prefs, intents started, enabled states and dialog contents.
 * accountDialog reduces the account chooser's ListView to a comma-joined entry list and the
 * checked entry.
 */
package com.sylelor.app.ui.preference;

import static com.sylelor.app.ui.AppFixture.click;
import static com.sylelor.app.ui.AppFixture.find;
import static com.sylelor.app.ui.AppFixture.findOrNull;
import static com.sylelor.app.ui.AppFixture.navigateBySheet;
import static com.sylelor.app.ui.AppFixture.onboarded;
import static com.sylelor.app.ui.AppFixture.root;
import static com.sylelor.app.ui.AppFixture.startMain;
import static com.sylelor.app.ui.AppFixture.texts;
import static com.sylelor.app.ui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.sylelor.app.R;
import com.sylelor.app.ui.AppFixture;
import com.sylelor.app.ui.ErrorReportActivity;
import com.sylelor.app.ui.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferenceScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests and the app read and write this same general_prefs file, so values seeded here are
     * what the screen sees.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        onboarded(app);
        // The accounts are added in this order, and the dialog is expected to list them in the
        // same order.
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        shadowOf(AccountManager.get(app)).addAccount(new Account("other@example.com", "com.google"));
    }

    @After
    public void tearDown() throws Exception {
        AppFixture.tearDown();
    }

    private MainActivity openPreferences() {
        MainActivity activity = startMain();
        navigateBySheet(activity, R.string.nav_preference);
        return activity;
    }

    /** The account list dialog: its entries, and the one checked (null when none is). */
    private static String[] accountDialog(ListView list) {
        String[] entries = new String[list.getCount()];
        String checked = null;
        for (int i = 0; i < entries.length; i++) {
            // String.valueOf turns each adapter item into its text, and a null item into "null".
            entries[i] = String.valueOf(list.getItemAtPosition(i));
            if (list.isItemChecked(i)) {
                checked = entries[i];
            }
        }
        return new String[]{String.join(",", entries), checked};
    }

    @Test
    public void everyPreferenceDoesItsJob() throws Exception {
        MainActivity activity = openPreferences();
        View screen = root(activity);
        assertTrue(texts(screen).containsAll(Arrays.asList("Account", "user@example.com", "1.0 (1)")));

        click(screen, activity.getString(R.string.pref_account_title));
        ListView accounts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(Arrays.asList("user@example.com,other@example.com", "user@example.com"),
                Arrays.asList(accountDialog(accounts)));
        // Choosing the other account writes it to pref_account at once.
        click(accounts, "other@example.com");
        assertEquals("other@example.com", prefs.getString("pref_account", null));

        click(screen, activity.getString(R.string.pref_history_all_title));
        assertTrue(prefs.getBoolean("pref_history_all", false));

        click(screen, activity.getString(R.string.pref_error_report_title));
        // Each link is checked by taking the next started intent off the application's queue. The
        // system TTS settings are started for a result, so that intent is read from the activity's
        // queue instead.
        assertEquals(ErrorReportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(screen, activity.getString(R.string.pref_rate_title));
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.sylelor.engine", rate.getDataString());
        click(screen, activity.getString(R.string.pref_system_tts_title));
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // Upload: the snackbar offers cancel while the upload waits.
        click(screen, activity.getString(R.string.pref_share_history_title));
        // The uploading message must be present right after the click, before any wait.
        assertTrue(findOrNull(screen, activity.getString(R.string.message_history_uploading)) != null);
        click(screen, activity.getString(R.string.action_cancel));
        waitUntil("the upload snackbar is gone", () ->
                findOrNull(screen, activity.getString(R.string.message_history_uploading)) == null);
    }

    @Test
    public void accountListOpensWhenTheStoredAccountIsNotOnTheDevice() throws Exception {
        // NONE is stored as the account, and the dialog is still expected to list both accounts
        // with none checked.
        prefs.edit().putString("pref_account", "NONE").commit();
        MainActivity activity = openPreferences();

        click(root(activity), activity.getString(R.string.pref_account_title));
        ListView accounts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("user@example.com,other@example.com", accountDialog(accounts)[0]);
        assertNull(accountDialog(accounts)[1]);
    }

    @Test
    public void appHistoryOffDisablesAndClearsAllHistory() throws Exception {
        prefs.edit().putBoolean("pref_history_app", true).putBoolean("pref_history_all", true).commit();
        MainActivity activity = openPreferences();
        View allHistory = find(root(activity), activity.getString(R.string.pref_history_all_title));

        // Turning app history off also clears pref_history_all and disables its row. Turning it
        // back on enables the row but leaves the flag false.
        click(root(activity), activity.getString(R.string.pref_history_app_title));
        assertFalse(prefs.getBoolean("pref_history_app", true));
        assertFalse(prefs.getBoolean("pref_history_all", true));
        assertFalse(allHistory.isEnabled());

        click(root(activity), activity.getString(R.string.pref_history_app_title));
        assertTrue(allHistory.isEnabled());
        assertFalse(prefs.getBoolean("pref_history_all", true));

        // A new activity with app history stored as off checks that the disabled state follows the
        // stored value, not only the click.
        activity.finish();
        prefs.edit().putBoolean("pref_history_app", false).commit();
        MainActivity reopened = openPreferences();
        assertFalse(find(root(reopened), reopened.getString(R.string.pref_history_all_title)).isEnabled());
    }

    @Test
    public void licencesListTheLibraries() throws Exception {
        MainActivity activity = openPreferences();

        click(root(activity), activity.getString(R.string.pref_open_source_title));
        // The first text in the licences view holds the whole list.
        String licences = texts(activity.findViewById(R.id.licences)).get(0);
        assertTrue(licences.startsWith("Third-party libraries used by SyleLor TTS"));
        assertTrue(licences.contains("RxJava 2 - Apache License 2.0"));
    }
}
