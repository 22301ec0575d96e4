/*
 * Exercises SylelorTtsService's text-to-speech callbacks under Robolectric, against the account
 * and voice database that EngineFixture stores before each test. Each test builds and creates the
 * service through start(), which keeps the controller so that tearDown can destroy it, and then
 * calls the onXxx methods directly, as the framework would. Speech goes through synthesize(),
 * which wraps the text in a SynthesisRequest at the normal rate and records every callback call in
 * a RecordingCallback for the assertions. Without a setResult(LicenseChecker.LICENSED, null) call
 * the service refuses to speak, so the synthesis tests make that call right after start().
 */
package com.sylelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Bundle;
import android.speech.tts.SynthesisCallback;
import android.speech.tts.SynthesisRequest;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import com.sylelor.engine.R;
import com.sylelor.engine.db.SyleLorDb;
import com.sylelor.engine.UtilsKt;

import java.lang.reflect.Method;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SylelorTtsServiceTest {
    private Context context;
    /**
     * Set by the last start() call, so tearDown can destroy that service; it stays null in a test
     * that never starts one.
     */
    private ServiceController<SylelorTtsService> controller;

    @Before
    public void setUp() throws Exception {
        // The singletons are reset before the account and voices are stored, so that no database
        // or engine instance left by an earlier test takes those writes.
        EngineFixture.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        EngineFixture.storeAccount(context);
        EngineFixture.fillVoices(context);
    }

    @After
    public void tearDown() throws Exception {
        // Only a test that called start() has a service to destroy.
        if (controller != null) {
            controller.destroy();
        }
        // The singletons are reset again so that this test's database and engine do not reach the
        // next test class.
        EngineFixture.resetSingletons();
    }

    private SylelorTtsService start() {
        // create() runs the service's onCreate, so the not-licensed toast checked in the licence
        // test is already shown when start() returns.
        controller = Robolectric.buildService(SylelorTtsService.class).create();
        return controller.get();
    }

    @Test
    public void answersLanguageAndVoiceQueriesFromTheVoiceDatabase() {
        SylelorTtsService service = start();

        // The variant "f1" matches an installed Czech voice exactly, so the answer is the full
        // LANG_COUNTRY_VAR_AVAILABLE; loading with an empty variant matches only down to the
        // country.
        assertEquals(TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE, service.onIsLanguageAvailable("ces", "CZE", "f1"));
        assertEquals(TextToSpeech.LANG_COUNTRY_AVAILABLE, service.onLoadLanguage("ces", "CZE", ""));
        List<String> names = new ArrayList<>();
        for (Voice voice : service.onGetVoices()) {
            names.add(voice.getName() + " " + voice.getLocale().getLanguage() + "-" + voice.getLocale().getCountry());
        }
        // Each voice is listed with its ISO 639-2 language and ISO 3166 alpha-3 country, in the
        // order the service returns them.
        assertEquals(Arrays.asList("Eliska ces-CZE", "Peter eng-USA"), names);
        assertEquals(TextToSpeech.SUCCESS, service.onIsValidVoiceName(EngineFixture.CZECH_VOICE));
        assertEquals(TextToSpeech.ERROR, service.onIsValidVoiceName("Nobody"));
        assertEquals(TextToSpeech.SUCCESS, service.onLoadVoice(EngineFixture.CZECH_VOICE));
        assertEquals(EngineFixture.CZECH_VOICE, service.onGetDefaultVoiceNameFor("ces", "CZE", ""));
    }

    @Test
    public void availabilityFallsBackFromVariantToCountryToLanguageAndFollowsTheVoiceState() {
        SylelorTtsService service = start();

        // Each step falls back one level: the unknown variant "x9" still matches the country, the
        // unknown country "SVK" still matches the language, and "deu" has a known voice whose data
        // is missing.
        assertEquals(TextToSpeech.LANG_COUNTRY_AVAILABLE, service.onIsLanguageAvailable("ces", "CZE", "x9"));
        assertEquals(TextToSpeech.LANG_AVAILABLE, service.onIsLanguageAvailable("ces", "SVK", ""));
        assertEquals(TextToSpeech.LANG_MISSING_DATA, service.onIsLanguageAvailable("deu", "DEU", ""));
        // a known voice that is not downloaded yet
        assertEquals(TextToSpeech.LANG_NOT_SUPPORTED, service.onIsLanguageAvailable("eng", "USA", ""));
        // Loading a voice that is known but not downloaded fails with ERROR, which matches the
        // LANG_NOT_SUPPORTED answer above.
        assertEquals(TextToSpeech.ERROR, service.onLoadVoice(EngineFixture.ENGLISH_VOICE));
    }

    @Test
    public void licenceIsRefusedAtStartSoNoEngineSpeaks() {
        SylelorTtsService service = start();

        // The toast is read right after create(), which shows that the licence is checked while
        // the service starts.
        assertEquals(context.getString(R.string.message_licensing_not_licensed), ShadowToast.getTextOfLatestToast());
        assertEquals(TextToSpeech.LANG_COUNTRY_AVAILABLE, service.onLoadLanguage("ces", "CZE", ""));
        // Loading the language still succeeds; only synthesis is refused, with ERROR_SERVICE and
        // no audio bytes.
        RecordingCallback callback = synthesize(service, "Ahoj", 4096);
        assertEquals(TextToSpeech.ERROR_SERVICE, callback.error);
        assertEquals(0, callback.bytes);
    }

    @Test
    public void synthesizesPcmInSlicesOfTheBufferSizeAndCountsHistory() {
        // commit() writes synchronously, so the history setting is stored before the service
        // starts.
        context.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_history_all", true).commit();
        SylelorTtsService service = start();
        // Marks the licence as granted so that synthesis is not refused as it is in the licence
        // test.
        service.setResult(LicenseChecker.LICENSED, null);
        service.onLoadLanguage("ces", "CZE", "");

        // A buffer limit of 1000 is smaller than the 1600 bytes each character yields, so every
        // character must be split.
        RecordingCallback callback = synthesize(service, "Ahoj", 1000);

        assertEquals(16000, callback.sampleRate);
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, callback.format);
        // four characters of 800 samples, two bytes each, each character's 1600 bytes as 1000 + 600
        assertEquals(4 * 800 * 2, callback.bytes);
        // Each character's 1600 bytes arrive as a full 1000-byte slice followed by the 600-byte
        // remainder, so the four characters give eight slices.
        assertEquals(Arrays.asList(1000, 600, 1000, 600, 1000, 600, 1000, 600), callback.slices);
        assertEquals(1, callback.done);
        assertEquals(0, callback.error);

        // A second synthesis of the same text raises its history count to 2, because the history
        // row is looked up by the MD5 of the text.
        synthesize(service, "Ahoj", 1000);
        assertEquals(2, SyleLorDb.Companion.getInstanceMainThread(context).engineDao()
                .findHistory(UtilsKt.md5("Ahoj")).blockingGet().getCount());
    }

    @Test
    public void stopEndsTheSynthesisAfterTheCurrentChunk() {
        SylelorTtsService service = start();
        service.setResult(LicenseChecker.LICENSED, null);
        service.onLoadLanguage("ces", "CZE", "");

        // Stopping from inside audioAvailable stands for a stop that arrives while the first chunk
        // is being delivered.
        RecordingCallback callback = new RecordingCallback(4096) {
            @Override
            public int audioAvailable(byte[] buffer, int offset, int length) {
                service.onStop();
                return super.audioAvailable(buffer, offset, length);
            }
        };
        service.onSynthesizeText(request("Hello"), callback);

        // Only the first character's 1600 bytes arrive: the chunk that was in progress completes,
        // no later chunk is sent, and done() is still called once.
        assertEquals(800 * 2, callback.bytes);
        assertEquals(1, callback.done);
    }

    private RecordingCallback synthesize(SylelorTtsService service, String text, int maxBufferSize) {
        RecordingCallback callback = new RecordingCallback(maxBufferSize);
        service.onSynthesizeText(request(text), callback);
        return callback;
    }

    /** The request as Android's TextToSpeechService hands it on, with the normal speech rate. */
    private static SynthesisRequest request(String text) {
        SynthesisRequest request = new SynthesisRequest(text, new Bundle());
        try {
            // setSpeechRate is not public, so it is called by reflection; 100 is the normal rate.
            Method setSpeechRate = SynthesisRequest.class.getDeclaredMethod("setSpeechRate", int.class);
            setSpeechRate.setAccessible(true);
            setSpeechRate.invoke(request, 100);
        } catch (ReflectiveOperationException e) {
            // Wrapping the failure in an unchecked exception lets the test fail without every
            // caller declaring reflection exceptions.
            throw new IllegalStateException(e);
        }
        return request;
    }

    /**
     * Records what the service passes through the SynthesisCallback interface: the format given to
     * start(), each slice length, the byte total, how many times done() was called, and the last
     * error code.
     */
    static class RecordingCallback implements SynthesisCallback {
        final int maxBufferSize;
        final List<Integer> slices = new ArrayList<>();
        int sampleRate;
        int format;
        int bytes;
        int done;
        int error;

        RecordingCallback(int maxBufferSize) {
            this.maxBufferSize = maxBufferSize;
        }

        @Override
        public int getMaxBufferSize() {
            return maxBufferSize;
        }

        @Override
        public int start(int sampleRateInHz, int audioFormat, int channelCount) {
            sampleRate = sampleRateInHz;
            format = audioFormat;
            return TextToSpeech.SUCCESS;
        }

        @Override
        public int audioAvailable(byte[] buffer, int offset, int length) {
            // Fails the test if the service ever hands over more bytes at once than
            // getMaxBufferSize() allows.
            assertTrue(length <= maxBufferSize);
            slices.add(length);
            bytes += length;
            return TextToSpeech.SUCCESS;
        }

        @Override
        public int done() {
            done++;
            return TextToSpeech.SUCCESS;
        }

        @Override
        public void error() {
            // The no-argument error is recorded as ERROR, so that any error leaves a non-zero
            // code.
            error(TextToSpeech.ERROR);
        }

        @Override
        public void error(int errorCode) {
            error = errorCode;
        }

        @Override
        public boolean hasStarted() {
            // Counts as started once start() has stored a sample rate other than zero.
            return sampleRate != 0;
        }

        @Override
        public boolean hasFinished() {
            return done > 0;
        }

        @Override
        public void rangeStart(int markerInFrames, int start, int end) {
        }
    }
}
