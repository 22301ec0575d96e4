/*
 * Checks that switching the usage statistics preference turns Firebase Analytics collection on and
 * off, as seen in the log messages the app writes through Timber. The test plants a recorder tree,
 * onboards, opens the preferences through the sheet, and compares the latest recorded message
 * after each click.
 */
package com.sylelor.app.analytics;

import static com.sylelor.app.ui.AppFixture.click;
import static com.sylelor.app.ui.AppFixture.navigateBySheet;
import static com.sylelor.app.ui.AppFixture.onboarded;
import static com.sylelor.app.ui.AppFixture.root;
import static com.sylelor.app.ui.AppFixture.startMain;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sylelor.app.R;
import com.sylelor.app.ui.AppFixture;
import com.sylelor.app.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * What the app hands Firebase Analytics, as the helper reports it. (Firebase keeps one instance
     * per process, bound to the first test's app, so its own stored state is not this test's to read.)
     */
    private final List<String> reports = new ArrayList<>();
    /**
     * Keeps only the messages that report the Analytics setting, so other log output does not
     * affect the last entry the test reads.
     */
    private final Timber.Tree recorder = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            if (message.startsWith("Setting Analytics enabled")) {
                reports.add(message);
            }
        }
    };

    @After
    public void tearDown() throws Exception {
        // The recorder is uprooted so that it does not collect log messages from later tests.
        Timber.uproot(recorder);
        AppFixture.tearDown();
    }

    @Test
    public void collectionFollowsTheUsageStatisticsPreference() throws Exception {
        // Planted before onboarding, so the recorder captures every Analytics message the app
        // writes from its start.
        Timber.plant(recorder);
        onboarded(app);
        MainActivity activity = startMain();
        navigateBySheet(activity, R.string.nav_preference);

        // The first click turns collection on and the second turns it off, each checked against
        // the latest recorded message.
        click(root(activity), activity.getString(R.string.pref_send_usage_statistics_title));
        assertEquals("Setting Analytics enabled: true", reports.get(reports.size() - 1));
        click(root(activity), activity.getString(R.string.pref_send_usage_statistics_title));
        assertEquals("Setting Analytics enabled: false", reports.get(reports.size() - 1));
    }
}
