/*
 * Robolectric tests of where the launcher routes. Each test sets the granted permissions and the
 * stored onboarding flag in the "general_prefs" preferences, launches the launcher through
 * launch(), and compares the class name of the started intent's component. Onboarding is expected
 * unless the required permissions are granted and the flag is true.
 */
package com.sylelor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.sylelor.app.SyleLorApp;
import com.sylelor.app.ui.onboarding.OnboardingActivity;
import com.sylelor.app.ui.onboarding.permissions.PermissionsViewModel;
import com.sylelor.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallGoesToOnboarding() throws Exception {
        // The Robolectric runtime must have built the app's own Application class, so the launcher
        // runs with the app's setup rather than a default application.
        assertEquals(SyleLorApp.class, app.getClass());

        assertEquals(OnboardingActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void completedOnboardingGoesToMain() throws Exception {
        // Both conditions for main are set: the permissions that the permissions view model lists
        // as required, and the flag. commit writes the flag before the launcher reads it.
        shadowOf(app).grantPermissions(PermissionsViewModel.Companion.getREQUIRED_PERMISSIONS());
        app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_onboarding_completed", true).commit();

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void theStoredFlagAloneIsNotEnoughWithoutThePermissions() throws Exception {
        // Only the flag is set and no permission is granted, so the launcher still routes to
        // onboarding.
        app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_onboarding_completed", true).commit();

        assertEquals(OnboardingActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** Starts the launcher and waits for the activity it routes to (its use case answers on the main thread). */
    private Intent launch() throws InterruptedException {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent intent = Start.waitForStartedActivity(app);
        // A null intent means the launcher routed nowhere; failing here gives a clear message
        // instead of a null pointer in the caller.
        assertNotNull("the launcher started no activity", intent);
        return intent;
    }
}
