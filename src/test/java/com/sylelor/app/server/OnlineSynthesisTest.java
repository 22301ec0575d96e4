package com.sylelor.app.server;

import static com.sylelor.app.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;

import com.sylelor.app.AppFixture;
import com.sylelor.app.R;
import com.sylelor.app.ui.MainActivity;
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
        assertTrue(waitUntil(() -> voices.getCount() == 5));
        for (int i = 0; i < voices.getCount(); i++) {
            if (((VoiceItem) voices.getItemAtPosition(i)).getData().getName().equals("Eliska")) {
                voices.setSelection(i);
            }
        }
        ((EditText) activity.findViewById(R.id.text)).setText("Good morning");
        SynthesizeViewModel synthesis = new ViewModelProvider(activity).get(SynthesizeViewModel.class);

        activity.findViewById(R.id.fab).performClick();

        assertTrue(synthesis.isSynthesizing());
        assertTrue(waitUntil(() -> !synthesis.isSynthesizing()));
        assertEquals(1, played.size());
        assertTrue(played.get(0), played.get(0).matches("https://services\\.company\\.example/\\S+ for [1-9]\\d* ms"));
        List<History> history = SyleLorDb.Companion.getInstanceMainThread(app).historyDao().getHistory().blockingFirst();
        assertEquals("Good morning", history.get(0).getText());
    }

    /** The host's media player: it fetches the audio at the address it is given and plays as long as that WAV lasts. */
    private ShadowMediaPlayer.MediaInfo play(DataSource source) {
        try {
            Field address = DataSource.class.getDeclaredField("dataSource");
            address.setAccessible(true);
            byte[] wav;
            try (InputStream in = new URL((String) address.get(source)).openStream()) {
                wav = in.readAllBytes();
            }
            ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            int duration = (int) (header.getInt(40) * 1000L / header.getInt(28));
            played.add(address.get(source) + " for " + duration + " ms");
            return new ShadowMediaPlayer.MediaInfo(duration, 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
