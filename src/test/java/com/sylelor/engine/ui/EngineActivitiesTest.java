/*
 * Runs the engine's CheckData and GetSampleText activities under Robolectric and checks the result
 * code and result intent each one sets during setup. The locale naming that those results rely on
 * is checked directly on Locale. The fixture's singletons are reset before and after every test,
 * so voice data that one test fills does not carry over into the next.
 */
package com.sylelor.engine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.sylelor.EngineFixture;
import com.sylelor.engine.data.model.Locale;
import com.sylelor.engine.vo.State;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EngineActivitiesTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        EngineFixture.resetSingletons();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        EngineFixture.resetSingletons();
    }

    @Test
    public void checkDataSplitsTheVoicesIntoAvailableAndUnavailable() throws Exception {
        // The assertions below expect this fixture to leave exactly one available voice,
        // ces-CZE-f1, and one unavailable voice, eng-USA-m1.
        EngineFixture.fillVoices(context);

        // setup() drives create, start and resume. The activity has set its result by then, so the
        // shadow can read that result without the activity finishing.
        ShadowActivity result = shadowOf(Robolectric.buildActivity(CheckData.class).setup().get());

        assertEquals(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, result.getResultCode());
        Intent data = result.getResultIntent();
        // Each list holds locale names as language, country and variant joined by dashes.
        assertEquals(Arrays.asList("ces-CZE-f1"), data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES));
        assertEquals(Arrays.asList("eng-USA-m1"), data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_UNAVAILABLE_VOICES));
    }

    /** A locale's name in those lists: its parts as set, with an empty country between two dashes. */
    @Test
    public void aLocaleIsNamedByThePartsItHas() {
        // Trailing empty parts are dropped, so "ces" with no country or variant stays "ces". An
        // empty country with a variant still leaves both dashes, giving "ces--f1".
        assertEquals("ces", new Locale("Eliska", State.AVAILABLE, "ces", "", "").toLocaleString());
        assertEquals("ces--f1", new Locale("Eliska", State.AVAILABLE, "ces", "", "f1").toLocaleString());
    }

    @Test
    public void checkDataFailsWithoutVoices() {
        // With no voices, the result is FAIL and no result intent is set at all, not even an
        // intent with empty lists.
        EngineFixture.noVoices(context);

        ShadowActivity result = shadowOf(Robolectric.buildActivity(CheckData.class).setup().get());

        assertEquals(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, result.getResultCode());
        assertNull(result.getResultIntent());
    }

    @Test
    public void getSampleTextAnswersInTheRequestedLanguage() {
        assertEquals("Toto je ukázka syntézy řeči v češtině.", sampleText("ces"));
        assertEquals("This is an example of speech synthesis in English.", sampleText("eng"));
    }

    private String sampleText(String language) {
        // The language is sent as the "language" extra, as a three-letter code such as "ces".
        Intent request = new Intent(TextToSpeech.Engine.ACTION_GET_SAMPLE_TEXT).putExtra("language", language);
        Activity activity = Robolectric.buildActivity(GetSampleText.class, request).setup().get();
        // The code must be LANG_AVAILABLE before the text is read; the sample comes back in the
        // "sampleText" extra.
        assertEquals(TextToSpeech.LANG_AVAILABLE, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("sampleText");
    }
}
