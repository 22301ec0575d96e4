package com.sylelor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;

import com.sylelor.app.UtilsKt;
import com.sylelor.engine.data.Config;
import com.sylelor.engine.data.model.Gender;
import com.sylelor.engine.data.model.History;
import com.sylelor.engine.data.model.Image;
import com.sylelor.engine.data.model.Language;
import com.sylelor.engine.db.SyleLorDb;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app as a user does, in Robolectric, on data made here. */
public final class AppDriver {
    private AppDriver() {
    }

    /** The program answers on its own threads and posts back to the main thread: idle it until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        try {
            // This waits for up to 300 idles 50 ms apart, about 15 s, then fails.
            AppFixture.waitUntil("the condition", condition);
        } catch (InterruptedException e) {
            // An interrupted wait becomes a test failure, since callers declare no checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    /** Taps the view showing the text (or content description) as a finger would, once it can be tapped. */
    public static void tap(View root, CharSequence text) {
        // The tap is retried after each idle until some view with the text can be clicked.
        waitUntil(() -> tapIfShown(root, text));
    }

    private static boolean tapIfShown(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            // This climbs the parents, because the text often sits in a non-clickable child of a
            // clickable row.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isShown() && v.isEnabled() && v.isClickable()) {
                    v.performClick();
                    // Idling here lets the click's posted work run before the caller checks its
                    // effect.
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            }
        }
        // Returning false makes waitUntil idle and look again.
        return false;
    }

    /** The activity the app started last, created from its intent as Android does. */
    public static Activity startedActivity(Application app) {
        // peek leaves the intent queued; getNextStartedActivity below removes it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            // setup drives the activity through create, start and resume with the intent it was
            // started with.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Robolectric lists the start among the started-for-result intents too: drop it.
            shadowOf(activity).getNextStartedActivityForResult();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A catalogue as the server gives it (no voice state), saved as the app saves it: a Czech voice whose
     * image file is in the data dir, and an English one with no file but an online engine and a price.
     */
    public static void fillCatalogue() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The file is written first so that its md5 can go into the catalogue. Eliska's file then
        // matches and counts as installed.
        File file = new File(Config.INSTANCE.getDataDir(context), "ces_f1.img");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "Eliska voice image".getBytes(StandardCharsets.UTF_8));
        Image czech = new Image("img-cs", "f1", "https://apps.company.example/images/ces_f1.img", "ces_f1.img",
                UtilsKt.getMd5(file), "lang-cs", 4, file.length(), 1, null);
        Image english = new Image("img-en", "m1", "https://apps.company.example/images/eng_m1.img", "eng_m1.img",
                "00000000000000000000000000000000", "lang-en", 4, 16L, 1, "peter");
        SyleLorDb.Companion.getInstanceMainThread(context).voiceDao().updateData(
                Arrays.asList(new Gender("female", "Female", "F", 1), new Gender("male", "Male", "M", 0)),
                Arrays.asList(czech, english),
                Arrays.asList(new Language("lang-cs", 1, "CZE", "ces", "Czech"), new Language("lang-en", 2, "USA", "eng", "English")),
                Arrays.asList(new com.sylelor.engine.data.model.Voice("voice-cs", "Eliska", "female", "img-cs"),
                        new com.sylelor.engine.data.model.Voice("voice-en", "Peter", "male", "img-en")));
    }

    /** History entries as the app stores them, oldest first. */
    public static void fillHistory(History... entries) {
        for (History entry : entries) {
            // Entries are inserted in the order given, so callers pass the oldest first.
            SyleLorDb.Companion.getInstanceMainThread(RuntimeEnvironment.getApplication()).historyDao().insert(entry);
        }
    }

    /** The main screen as the launcher opens it once onboarding is done. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The app's TextToSpeech, bound to the engine by name. Once bound, Android reports it initialised with the
     * engine's voices and its default voice; Robolectric's shadow binds nothing, so the test reports that as the system would.
     */
    public static TextToSpeech bindEngine() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The app must ask for the engine by its package name.
        assertEquals("com.sylelor.engine", ReflectionHelpers.getField(tts, "mRequestedEngine"));
        // The locale carries the image's three-letter language, country and variant: eng, USA, m1
        // match the English image.
        Voice peter = engineVoice("Peter", new Locale("eng", "USA", "m1"));
        ShadowTextToSpeech.addVoice(peter);
        ShadowTextToSpeech.addVoice(engineVoice("Eliska", new Locale("ces", "CZE", "f1")));
        // The default voice is set before onInit, as an engine reports it on binding.
        tts.setVoice(peter);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    private static Voice engineVoice(String name, Locale locale) {
        return new Voice(name, locale, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.emptySet());
    }
}
