/*
 * Drives the catalogue fetch end to end against the ServerStandIn server that AppFixture.setUp
 * starts, then compares each voice's stored State with the expected values. Installed image files
 * are compared with the served ones: an identical file gives AVAILABLE, a different one gives
 * TO_UPDATE, and a voice that is not installed gives TO_BUY unless a purchase has a token the
 * server verifies. Purchases are added to both the billing client and the server, and tearDown
 * clears both.
 */
package com.sylelor.app.server;

import static com.sylelor.app.AppFixture.chip;
import static com.sylelor.app.AppFixture.installed;
import static com.sylelor.app.AppFixture.served;
import static com.sylelor.app.AppFixture.states;
import static com.sylelor.app.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.sylelor.app.AppFixture;
import com.sylelor.app.R;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.app.ui.onboarding.OnboardingActivity;
import com.sylelor.app.ui.voices.VoicesFragment;
import com.sylelor.engine.vo.State;

import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ServerStandIn;

/** The voice catalogue fetched from the server stand-in: from the onboarding's fetch page and the voices screen. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * Holds the copy of the server data that the first test rewrites, and the empty data folder
     * used in the error test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppFixture.setUp(app);
        // installed(app, "") is the app's data folder itself; it is created so that the image
        // copies below have a place to go.
        installed(app, "").mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        // Purchases are cleared on both sides so that one test's purchases do not change the
        // states expected in the next test.
        BillingClient.clearPurchasesForTest();
        ServerStandIn.clearPurchasesForTest();
        AppFixture.tearDown();
    }

    @Test
    public void theCatalogueIsFetchedAtOnboardingListedAndRefreshedOnTheVoicesScreen() throws Exception {
        // The server works from a copy of its data, so rewriting a served image later leaves the
        // shared data files unchanged.
        AppFixture.serveCopyOfData(folder.getRoot());
        Files.copy(served("ces_cze_m1.img").toPath(), installed(app, "ces_cze_m1.img").toPath());
        Files.copy(served("ces_cze_f1.img").toPath(), installed(app, "ces_cze_f1.img").toPath());
        // This installed file differs from the served one, which is why that voice is expected as
        // TO_UPDATE, while the two exact copies are expected as AVAILABLE.
        Files.write(installed(app, "eng_usa_f1.img").toPath(), "an older voice image".getBytes());

        ActivityController<OnboardingActivity> onboarding = AppFixture.fetchPage();
        onboarding.get().findViewById(R.id.fetch).performClick();

        assertTrue(waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        onboarding.pause().stop().destroy();
        Map<String, State> expected = new TreeMap<>();
        expected.put("Eliska", State.AVAILABLE);
        expected.put("Emma", State.TO_UPDATE);
        expected.put("Jakub", State.AVAILABLE);
        expected.put("Peter", State.TO_BUY);
        expected.put("Zuzana", State.TO_BUY);
        assertEquals(expected, states(app));
        MainActivity activity = AppFixture.main(app, R.id.voices);
        RecyclerView list = activity.findViewById(R.id.rvVoices);
        // The list fills asynchronously, so the main looper runs until a row for that voice is
        // bound.
        assertTrue(waitUntil(() -> chip(list, "Eliska") != null));
        assertEquals("Try", chip(list, "Eliska"));
        assertEquals("€2.99", chip(list, "Zuzana"));
        assertEquals("86 B", chip(list, "Emma"));

        // After this write the served image differs from the installed copy, so the refresh must
        // mark the voice TO_UPDATE.
        Files.write(served("ces_cze_f1.img").toPath(), "A newer voice image of Eliska".getBytes());
        // A swipe shows the refresh spinner, then calls the listener, which drops the billing connection on the main thread.
        ((SwipeRefreshLayout) activity.findViewById(R.id.swlVoices)).setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idle();
        ((VoicesFragment) AppFixture.destination(activity)).onRefresh();
        // Runs the work that onRefresh posts to the main thread before the test starts polling the
        // list.
        shadowOf(Looper.getMainLooper()).idle();

        // The new chip is the size of the served image: "A newer voice image of Eliska" is 29
        // bytes.
        assertTrue(waitUntil(() -> "29 B".equals(chip(list, "Eliska"))));
        assertEquals(State.TO_UPDATE, states(app).get("Eliska"));
    }

    /** The job test has no purchase: a voice bought on the device is paid only when the server verifies its token. */
    @Test
    public void aPurchaseCountsOnlyWhenTheServerVerifiesItsToken() throws Exception {
        // The first voice's token is known to both the billing client and the server, so it
        // becomes TO_DOWNLOAD; the second voice's token exists only on the device, so it stays
        // TO_BUY.
        BillingClient.addPurchaseForTest("eng_usa_m1", "token-of-peter");
        ServerStandIn.addPurchaseForTest("eng_usa_m1", "token-of-peter");
        BillingClient.addPurchaseForTest("ces_cze_f2", "token-the-server-never-issued");

        AppFixture.fetchPage().get().findViewById(R.id.fetch).performClick();

        assertTrue(waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(State.TO_DOWNLOAD, states(app).get("Peter"));
        assertEquals(State.TO_BUY, states(app).get("Zuzana"));
    }

    @Test
    public void theFetchPageShowsAServerError() throws Exception {
        // An empty data folder leaves the server without its data files, so the fetch returns a
        // 500 error, which is shown as a toast.
        System.setProperty("stand-in.data", folder.newFolder("no-data").getPath());

        AppFixture.fetchPage().get().findViewById(R.id.fetch).performClick();

        assertTrue(waitUntil(() -> "500 - Internal Server Error".equals(ShadowToast.getTextOfLatestToast())));
        // A failed fetch stores no voices.
        assertTrue(states(app).isEmpty());
    }
}
