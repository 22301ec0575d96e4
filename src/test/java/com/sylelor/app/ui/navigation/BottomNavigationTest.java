/*
 * Robolectric test of the navigation sheet opened from the main activity's bottom bar. The test
 * runs in landscape and opens the sheet with openSheet. It taps entries to reach the voices,
 * preference and history destinations and comes back each time with back. It then checks that the
 * privacy and FAQ entries start ACTION_VIEW intents to the app's URLs and that close dismisses the
 * sheet. assertBars ties each destination to the visibility of the bottom bar and the FAB.
 */
package com.sylelor.app.ui.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.sylelor.EngineFixture;
import com.sylelor.app.R;
import com.sylelor.app.ui.AppDriver;
import com.sylelor.app.ui.AppFixture;
import com.sylelor.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppFixture.onboarded(app);
    }

    @After
    public void tearDown() throws Exception {
        EngineFixture.resetSingletons();
    }

    /** In landscape, where the sheet opens at its full height and so shows its close icon. */
    @Test
    public void destinationsPreferencesLinksAndClose() {
        // The qualifiers are set before the activity starts so that the landscape resources are
        // used.
        RuntimeEnvironment.setQualifiers("+land");
        activity = AppDriver.startMain();
        assertBars(R.id.synthesizeLateral, View.VISIBLE);

        AppDriver.tap(openSheet().requireView(), activity.getString(R.string.nav_voices));
        assertBars(R.id.voices, View.GONE);
        // Choosing a destination also dismisses the sheet.
        assertNull(sheet());
        activity.onBackPressed();
        assertBars(R.id.synthesizeLateral, View.VISIBLE);

        AppDriver.tap(openSheet().requireView(), activity.getString(R.string.nav_preference));
        assertBars(R.id.preference, View.GONE);
        activity.onBackPressed();

        AppDriver.tap(openSheet().requireView(), activity.getString(R.string.nav_history));
        assertBars(R.id.history, View.GONE);
        activity.onBackPressed();

        // The sheet is kept in a variable because both link taps go to this one sheet, which stays
        // open until close is tapped.
        Fragment sheet = openSheet();
        AppDriver.tap(sheet.requireView(), activity.getString(R.string.nav_privacy_policy));
        assertBrowsed(R.string.url_privacy);
        AppDriver.tap(sheet.requireView(), activity.getString(R.string.nav_faq));
        assertBrowsed(R.string.url_faq);
        AppDriver.tap(sheet.requireView(), activity.getString(R.string.nav_close));
        AppDriver.waitUntil(() -> sheet() == null);
        assertBars(R.id.synthesizeLateral, View.VISIBLE);
    }

    /** The bottom bar's navigation icon opens the sheet. */
    private Fragment openSheet() {
        AppDriver.tap(activity.findViewById(R.id.bottomBar), activity.getString(R.string.nav_open_menu));
        AppDriver.waitUntil(() -> sheet() != null);
        return sheet();
    }

    private Fragment sheet() {
        // The sheet is found by type among the activity's fragments; null means it is not shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomNavigationFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** The destination reached, with the bottom bar and FAB shown only on the synthesize screens. */
    private void assertBars(int destination, int visibility) {
        AppDriver.waitUntil(() -> Navigation.findNavController(activity, R.id.sylelor_nav_host_fragment).getCurrentDestination().getId() == destination
                && activity.findViewById(R.id.fab).getVisibility() == visibility);
        assertEquals(visibility, activity.findViewById(R.id.bottomBar).getVisibility());
    }

    private void assertBrowsed(int url) {
        // getNextStartedActivity removes the intent from the recorded queue, so each call checks
        // the next link opened.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(url), intent.getDataString());
    }
}
