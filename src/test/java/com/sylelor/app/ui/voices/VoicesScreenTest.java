/*
 * End-to-end tests of the voices screen through AppFixture: the loading state, the grouped list,
 * opening a detail, a billing failure with its error layout and reload, the empty state, and the
 * Try/Stop chip with the TTS engine. Setting the billing.products system property to
 * "no-such-products.json" leaves the store unable to answer; tearDown clears it so later tests get
 * the normal store. openVoices waits for the installed voice to appear, which marks the end of the
 * check.
 */
package com.sylelor.app.ui.voices;

import static com.sylelor.app.ui.AppFixture.INSTALLED;
import static com.sylelor.app.ui.AppFixture.TO_BUY;
import static com.sylelor.app.ui.AppFixture.TO_BUY_TOO;
import static com.sylelor.app.ui.AppFixture.TO_DOWNLOAD;
import static com.sylelor.app.ui.AppFixture.TO_UPDATE;
import static com.sylelor.app.ui.AppFixture.click;
import static com.sylelor.app.ui.AppFixture.fillCatalogue;
import static com.sylelor.app.ui.AppFixture.findOrNull;
import static com.sylelor.app.ui.AppFixture.navigate;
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

import android.app.Application;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sylelor.app.R;
import com.sylelor.app.ui.AppFixture;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.engine.db.SyleLorDb;
import com.sylelor.engine.vo.State;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoicesScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        onboarded(app);
        fillCatalogue(app);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared here as well as in the test, since a failing assertion would otherwise leave the
        // store broken for later tests.
        System.clearProperty("billing.products");
        AppFixture.tearDown();
    }

    /** Opens the voices screen and waits for its list. */
    private MainActivity openVoices() throws InterruptedException {
        MainActivity activity = startMain();
        navigate(activity, R.id.voices);
        waitUntil("the voice list shows", () -> findOrNull(root(activity), INSTALLED) != null);
        return activity;
    }

    @Test
    public void listsTheStoredVoicesByTheirCheckedStateAndOpensOne() throws Exception {
        MainActivity activity = startMain();
        navigate(activity, R.id.voices);
        // Checked straight after navigating, before the check has finished, while only the loading
        // state is shown.
        assertTrue(activity.findViewById(R.id.loadingState).isShown());

        waitUntil("the voice list shows", () -> findOrNull(root(activity), INSTALLED) != null);
        assertFalse(activity.findViewById(R.id.loadingState).isShown());
        // Checked against the files (md5) and billing (priced, not bought), grouped under state headers in state order.
        assertEquals(Arrays.asList(
                "To buy", TO_BUY, "Female · Czech", "€2.99", TO_BUY_TOO, "Male · English", "€3.49",
                "To download", TO_DOWNLOAD, "Female · English", "2 KB",
                "Installed", INSTALLED, "Female · Czech", "Try",
                "Updates", TO_UPDATE, "Male · Czech", "2 KB"), texts(activity.findViewById(R.id.rvVoices)));
        // The engine is not the system default: the check reports it to the crash log only.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(log ->
                log.type == Log.INFO && log.msg.equals("TTS: Engine is not set as default.")));
        // The not-default finding reaches the crash log but is not shown to the user as a toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Opening the to-download voice leads to its detail, which must show that voice's name.
        click(root(activity), TO_DOWNLOAD);
        waitUntil("the detail shows the voice", () -> activity.findViewById(R.id.detail_layout) != null
                && findOrNull(activity.findViewById(R.id.detail_layout), TO_DOWNLOAD) != null);
    }

    @Test
    public void storeFailureShowsTheErrorLayoutAndReloadBringsTheListBack() throws Exception {
        // Voices saved by an earlier check, one of them still to buy; now the store cannot answer.
        SyleLorDb.Companion.getInstanceMainThread(app).voiceDao().updateVoiceState("voice-f2", State.TO_BUY);
        System.setProperty("billing.products", "no-such-products.json");
        MainActivity activity = startMain();
        navigate(activity, R.id.voices);

        // The billing failure replaces the list with the error layout and its billing title.
        waitUntil("the error layout shows", () -> activity.findViewById(R.id.errorAction).isShown());
        assertEquals(activity.getString(R.string.error_title_billing), ((TextView) activity.findViewById(R.id.errorTitle)).getText().toString());
        assertFalse(activity.findViewById(R.id.swlVoices).isShown());

        // The property is cleared before the reload so that the retry reaches the normal store.
        System.clearProperty("billing.products");
        click(root(activity), activity.getString(R.string.action_reload));
        // The reload first brings back the loading state, then the list, and the error layout
        // hides again.
        assertTrue(activity.findViewById(R.id.loadingState).isShown());
        waitUntil("the voice list shows", () -> findOrNull(root(activity), INSTALLED) != null);
        assertFalse(activity.findViewById(R.id.errorAction).isShown());
    }

    @Test
    public void emptyCatalogueShowsTheEmptyState() throws Exception {
        // Every voice as the catalogue sends it (disabled) and no store to check them with.
        System.setProperty("billing.products", "no-such-products.json");
        MainActivity activity = startMain();
        navigate(activity, R.id.voices);

        // With no voice left to show, the voices-data message appears, together with the error
        // action, instead of the list.
        waitUntil("the empty state shows", () -> findOrNull(root(activity),
                activity.getString(R.string.error_message_voices_data)) != null);
        assertTrue(activity.findViewById(R.id.errorAction).isShown());
        assertFalse(activity.findViewById(R.id.swlVoices).isShown());
    }

    @Test
    public void tryStopsAndThenSpeaksTheSampleText() throws Exception {
        MainActivity activity = openVoices();
        View list = activity.findViewById(R.id.rvVoices);

        // The system TTS is not bound yet: synthesis waits for it, and Stop ends the wait.
        click(list, activity.getString(R.string.state_action_available));
        click(list, activity.getString(R.string.state_action_stop));
        // Stopping before the engine is ready restores the Try chip.
        assertTrue(findOrNull(list, activity.getString(R.string.state_action_available)).isShown());

        // The system binds its TTS engine (Robolectric leaves that to the test) and the voice is tried again.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Robolectric calls no init listener by itself, so the test reports success and sets a
        // voice before trying again.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        tts.setVoice(new Voice("ces-CZE-f1", new Locale("ces", "CZE", "f1"), Voice.QUALITY_NORMAL,
                Voice.LATENCY_NORMAL, false, null));
        click(list, activity.getString(R.string.state_action_available));
        waitUntil("the sample text is spoken", () -> activity.getString(R.string.tts_service_sample_text)
                .equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        // Once the sample text has been spoken, the chip goes back to offering Try.
        waitUntil("the chip offers Try again", () -> findOrNull(list, activity.getString(R.string.state_action_available)) != null);
    }
}
