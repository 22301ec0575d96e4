/*
 * Tests the purchase path of the voices screens against the test billing client. The store reports
 * an unavailable item both from the list's price chip and from the detail's buy button; after a
 * purchase is added for the test it reports the item as owned. In both cases the stored voice
 * stays TO_BUY. Each answer surfaces only as a toast, which waitForToast awaits and then clears.
 */
package com.sylelor.app.ui.voices;

import static com.sylelor.app.ui.AppFixture.INSTALLED;
import static com.sylelor.app.ui.AppFixture.TO_BUY;
import static com.sylelor.app.ui.AppFixture.click;
import static com.sylelor.app.ui.AppFixture.fillCatalogue;
import static com.sylelor.app.ui.AppFixture.findOrNull;
import static com.sylelor.app.ui.AppFixture.navigate;
import static com.sylelor.app.ui.AppFixture.onboarded;
import static com.sylelor.app.ui.AppFixture.root;
import static com.sylelor.app.ui.AppFixture.startMain;
import static com.sylelor.app.ui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.sylelor.app.R;
import com.sylelor.app.ui.AppFixture;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.engine.db.SyleLorDb;
import com.sylelor.engine.vo.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyVoiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        onboarded(app);
        fillCatalogue(app);
    }

    @After
    public void tearDown() throws Exception {
        // Removes purchases added with addPurchaseForTest so that they cannot make later tests see
        // an owned voice.
        BillingClient.clearPurchasesForTest();
        AppFixture.tearDown();
    }

    /**
     * Waits until the latest toast shows the given message, then resets the toasts so the next
     * wait cannot match this one.
     */
    private void waitForToast(MainActivity activity, int message) throws InterruptedException {
        String text = activity.getString(message);
        waitUntil("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void theStoreAnswersUnpaidFromTheListAndFromTheDetail() throws Exception {
        MainActivity activity = startMain();
        navigate(activity, R.id.voices);
        waitUntil("the voice list shows", () -> findOrNull(root(activity), INSTALLED) != null);

        // Tapping the price chip on the list row asks the store directly, without opening the
        // detail.
        click(activity.findViewById(R.id.rvVoices), "€2.99");
        waitForToast(activity, R.string.error_message_purchase_item_unavailable);

        // Tapping the to-buy voice's name opens its detail; the buy button has to appear and show
        // the price before it is used.
        click(activity.findViewById(R.id.rvVoices), TO_BUY);
        waitUntil("the detail shows the price", () -> activity.findViewById(R.id.buy) != null
                && "€2.99".contentEquals(((TextView) activity.findViewById(R.id.buy)).getText()));
        View buy = activity.findViewById(R.id.buy);
        buy.performClick();
        waitForToast(activity, R.string.error_message_purchase_item_unavailable);

        // Bought meanwhile (the test's own purchase): the store now says it is owned.
        BillingClient.addPurchaseForTest("ces_cze_f2", "token-f2");
        buy.performClick();
        waitForToast(activity, R.string.error_message_purchase_already_owned);
        // Being told the voice is already owned does not change its stored state.
        assertEquals(State.TO_BUY, SyleLorDb.Companion.getInstanceMainThread(app).voiceDao()
                .findVoiceById("voice-f2").blockingFirst().getState());
    }
}
