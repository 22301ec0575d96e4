/*
 * Robolectric tests of the onboarding pager: its pages, moving through them, the permission
 * request and the account chooser. Tests start either the launcher, which routes to onboarding on
 * a fresh install, or the onboarding activity directly. They move between pages by tapping button
 * texts in the window's decor view. answerPermissions answers the permission request by replying
 * to the started request intent, and the account chooser is answered with receiveResult. Two tests
 * set Build.VERSION.SDK_INT to older releases through reflection and restore it in finally.
 */
package com.sylelor.app.ui.onboarding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sylelor.EngineFixture;
import com.sylelor.app.R;
import com.sylelor.app.ui.AppDriver;
import com.sylelor.app.ui.LauncherActivity;
import com.sylelor.app.ui.onboarding.account.AccountFragment;
import com.sylelor.app.ui.onboarding.fetch.FetchFragment;
import com.sylelor.app.ui.onboarding.permissions.PermissionsFragment;
import com.sylelor.app.ui.onboarding.welcome.WelcomeFragment;
import com.sylelor.engine.data.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    @After
    public void reset() throws Exception {
        // This one method carries both @Before and @After, so the engine singletons are reset on
        // entry to and exit from every test.
        EngineFixture.resetSingletons();
    }

    @Test
    public void welcomePermissionsAndAccountLeadToTheFetchPage() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // This is the activity that the launcher started, expected to host the onboarding pager.
        activity = AppDriver.startedActivity(app);
        assertEquals(Arrays.asList(WelcomeFragment.class, PermissionsFragment.class, AccountFragment.class, FetchFragment.class), pages());

        AppDriver.tap(view(), activity.getString(R.string.action_next));
        assertPage(1);
        AppDriver.tap(view(), activity.getString(R.string.action_grant));
        answerPermissions(true);
        assertPage(2);

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is limited to Google accounts. The name returned with RESULT_OK is what
        // Config later reports as the account.
        assertArrayEquals(new String[]{"com.google"}, chooser.intent.getStringArrayExtra("allowableAccountTypes"));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com"));
        assertPage(3);
        assertEquals("user@example.com", Config.INSTANCE.getAccount(app));
    }

    @Test
    public void refusedPermissionsWarnAndACancelledChooserStoresNone() {
        // The onboarding activity is built directly, so no launcher routing is involved.
        activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        AppDriver.tap(view(), activity.getString(R.string.action_next));

        AppDriver.tap(view(), activity.getString(R.string.action_grant));
        answerPermissions(false);
        assertPage(1);
        assertEquals(activity.getString(R.string.warning_grant_permissions_required), snackbarText());
        // After a refusal the grant button stays enabled, so the request can be made again.
        assertTrue(activity.findViewById(R.id.grant).isEnabled());

        AppDriver.tap(view(), activity.getString(R.string.action_grant));
        answerPermissions(true);
        assertPage(2);
        // A cancelled chooser with no data still moves on to the fetch page, and the stored
        // account is NONE.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertPage(3);
        assertEquals("NONE", Config.INSTANCE.getAccount(app));
    }

    /** The permissions page made anew (as on a return to it) still warns on its own view. */
    @Test
    public void aPermissionsPageMadeAnewWarnsOnItsView() {
        activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        AppDriver.tap(view(), activity.getString(R.string.action_next));
        assertPage(1);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Jumping to the fetch page and waiting until the grant button is gone means the
        // permissions page's view was destroyed. Going back to page 1 then builds it again.
        pager.setCurrentItem(3, false);
        AppDriver.waitUntil(() -> activity.findViewById(R.id.grant) == null);
        pager.setCurrentItem(1, false);

        AppDriver.tap(view(), activity.getString(R.string.action_grant));
        answerPermissions(false);
        // This is a wait rather than a plain assertion because the rebuilt page may show its
        // snackbar only after the main thread runs.
        AppDriver.waitUntil(() -> activity.getString(R.string.warning_grant_permissions_required).equals(snackbarText()));
    }

    /** Before Oreo the account page lists the accounts itself, also when it is shown before its view exists. */
    @Test
    public void beforeOreoTheAccountPageShownFirstListsTheAccounts() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only after the activity was built, and the saved value is written
        // back in finally even if the wait fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            // Jumping straight to page 2 shows the account page without passing through its
            // neighbours. The wait needs the spinner to hold the one account added above.
            pager.setCurrentItem(2, false);
            AppDriver.waitUntil(() -> activity.findViewById(R.id.accounts) != null
                    && ((Spinner) activity.findViewById(R.id.accounts)).getCount() == 1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Before Marshmallow permissions are granted at install: the pager has no permissions page. */
    @Test
    public void beforeMarshmallowThePermissionsPageIsLeftOut() {
        // A plain FragmentActivity only supplies a fragment manager for the adapter; no onboarding
        // screen is shown.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            // The adapter is created and read entirely while SDK_INT is lowered.
            OnboardingAdapter adapter = new OnboardingAdapter(((FragmentActivity) activity).getSupportFragmentManager());
            List<Class<?>> pages = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                pages.add(adapter.getItem(i).getClass());
            }
            assertEquals(Arrays.asList(WelcomeFragment.class, AccountFragment.class, FetchFragment.class), pages);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private View view() {
        return activity.getWindow().getDecorView();
    }

    private List<Class<?>> pages() {
        ViewPager pager = activity.findViewById(R.id.pager);
        List<Class<?>> pages = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // getItem builds each page fragment, and only its class is compared.
            pages.add(((OnboardingAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        return pages;
    }

    private void assertPage(int page) {
        ViewPager pager = activity.findViewById(R.id.pager);
        AppDriver.waitUntil(() -> pager.getCurrentItem() == page);
    }

    /** The system's permission dialog answers: all granted, or all refused. */
    private void answerPermissions(boolean grant) {
        AppDriver.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The request carries the permission names in the platform's extra. The reply carries the
        // same names with one result each: 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED).
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? 0 : -1);
        if (grant) {
            // Granting also updates the application's permission state, so later permission checks
            // agree with the reply.
            shadowOf(app).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    private String snackbarText() {
        ArrayList<View> found = new ArrayList<>();
        // This searches the decor view for a view showing the warning text. It returns null when
        // there is none, so waits can poll it.
        view().findViewsWithText(found, activity.getString(R.string.warning_grant_permissions_required), View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : ((TextView) found.get(0)).getText().toString();
    }
}
