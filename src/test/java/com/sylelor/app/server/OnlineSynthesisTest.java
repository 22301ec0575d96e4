/*
 * Drives synthesis of a voice that is not installed and checks that the audio reaches the media
 * player as an https address. setUp routes every data source given to a shadowed media player
 * through play, which fetches the WAV, works out its length and records it in played. The tests
 * then assert on how many sources played and on the synthesis flags of the view models. tearDown
 * resets the fixture after each test.
 */
package com.sylelor.app.server;

import static com.sylelor.app.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.sylelor.app.AppFixture;
import com.sylelor.app.R;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.app.ui.synthesize.BaseSynthesizeFragment;
import com.sylelor.app.ui.synthesize.SynthesizeViewModel;
import com.sylelor.app.ui.voices.VoiceItem;
import com.sylelor.engine.data.model.History;
import com.sylelor.engine.db.SyleLorDb;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A voice that is not installed speaks through the online TTS server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSynthesisTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the host's media player was given to play, and for how long it played. */
    private final List<String> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppFixture.setUp(app);
        // Registered before any screen starts, so each source the app gives a player reaches play,
        // and play's answer sets how long that player runs.
        ShadowMediaPlayer.setMediaInfoProvider(this::play);
    }

    @After
    public void tearDown() throws Exception {
        AppFixture.tearDown();
    }

    @Test
    public void theTextIsSpokenFromTheAudioTheServerMade() throws Exception {
        AppFixture.onboard(app);
        MainActivity activity = AppFixture.main(app, R.id.synthesizeLateral);
        Spinner voices = activity.findViewById(R.id.voices);
        // The spinner fills in the background; all five entries must be there before a name is
        // looked up.
        assertTrue(waitUntil(() -> voices.getCount() == 5));
        voices.setSelection(positionOf(voices, "Eliska"));
        ((EditText) activity.findViewById(R.id.text)).setText("Good morning");
        // Taken from the activity's own store, so the flag read below belongs to the activity's
        // instance.
        SynthesizeViewModel synthesis = new ViewModelProvider(activity).get(SynthesizeViewModel.class);

        activity.findViewById(R.id.fab).performClick();

        // Asserted with no wait after the click, so synthesis must have begun within the click
        // itself.
        assertTrue(synthesis.isSynthesizing());
        assertTrue(waitUntil(() -> !synthesis.isSynthesizing()));
        assertEquals(1, played.size());
        // The recorded entry is the failure message; the pattern requires an https address and a
        // positive duration as play formats it.
        assertTrue(played.get(0), played.get(0).matches("https://services\\.company\\.example/\\S+ for [1-9]\\d* ms"));
        // blockingFirst takes the history list as first emitted; the spoken text must be its first
        // entry.
        List<History> history = SyleLorDb.Companion.getInstanceMainThread(app).historyDao().getHistory().blockingFirst();
        assertEquals("Good morning", history.get(0).getText());
    }

    /** A second synthesis while the first still plays ends the first; the first's later stop leaves the second playing. */
    @Test
    public void aSecondSynthesisEndsTheFirstAndKeepsItsOwnPlayer() throws Exception {
        AppFixture.onboard(app);
        MainActivity activity = AppFixture.main(app, R.id.synthesizeLateral);
        Spinner voices = activity.findViewById(R.id.voices);
        assertTrue(waitUntil(() -> voices.getCount() == 5));
        String eliska = ((VoiceItem) voices.getItemAtPosition(positionOf(voices, "Eliska"))).getId();
        // A separate store, so this provider builds a second SynthesizeViewModel instead of
        // returning the activity's.
        ViewModelStore elsewhere = new ViewModelStore();
        SynthesizeViewModel first = new ViewModelProvider(activity).get(SynthesizeViewModel.class);
        SynthesizeViewModel second = new ViewModelProvider(() -> elsewhere,
                ((BaseSynthesizeFragment) AppFixture.destination(activity)).getViewModelFactory()).get(SynthesizeViewModel.class);

        // The players' time runs only while the main thread does: the first still plays when the second starts.
        first.synthesize(eliska, "Good morning");
        // Polls up to 500 × 10 ms, 5 s, for the first source to reach play.
        for (int i = 0; i < 500 && played.size() < 1; i++) {
            Thread.sleep(10);
        }
        // Gives the background threads a further 300 ms after the first source before the second
        // request.
        Thread.sleep(300);
        second.synthesize(eliska, "Good night, everybody");
        for (int i = 0; i < 500 && played.size() < 2; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300);

        // The second synthesis alone must end the first.
        assertTrue(waitUntil(() -> !first.isSynthesizing()));
        assertTrue(second.isSynthesizing());
        // Stopping the already ended first must leave the second's player alone.
        first.stop();
        assertTrue(waitUntil(() -> !second.isSynthesizing()));
        // One fetched source per synthesis.
        assertEquals(2, played.size());
    }

    /** Where the voice of this name stands in the synthesize screen's voice list. */
    private static int positionOf(Spinner voices, String name) {
        // Linear scan; the first item whose voice name matches wins.
        for (int i = 0; i < voices.getCount(); i++) {
            if (((VoiceItem) voices.getItemAtPosition(i)).getData().getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not in the voice list");
    }

    /** The host's media player: it fetches the audio at the address it is given and plays as long as that WAV lasts. */
    private ShadowMediaPlayer.MediaInfo play(DataSource source) {
        try {
            // DataSource keeps the string given to setDataSource in this private field; reflection
            // reads it.
            Field address = DataSource.class.getDeclaredField("dataSource");
            address.setAccessible(true);
            byte[] wav;
            try (InputStream in = new URL((String) address.get(source)).openStream()) {
                wav = in.readAllBytes();
            }
            ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            // Canonical 44-byte WAV header: offset 28 holds bytes per second, offset 40 the data
            // size. For example, 32000 data bytes at 16000 bytes/s give 2000 ms; the long product
            // keeps data sizes above about 2 MB from overflowing int.
            int duration = (int) (header.getInt(40) * 1000L / header.getInt(28));
            played.add(address.get(source) + " for " + duration + " ms");
            // Duration in ms and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(duration, 0);
        } catch (Exception e) {
            // The provider cannot throw checked exceptions, so any fetch or reflection failure is
            // wrapped.
            throw new IllegalStateException(e);
        }
    }
}
