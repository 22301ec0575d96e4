/*
 * Two JUnit tests act as entry points for running the program under Robolectric and printing what
 * it reaches. app() builds LauncherActivity, waits for the one activity it starts, builds that
 * activity from the started intent, and prints its visible fragments and texts. engine() first
 * fills the voice database and the data directory from a JSON catalogue, then creates the TTS
 * service and prints each voice's availability and the default voice for its language and country.
 * Both tests write to the "general_prefs" shared preferences before anything reads them, and
 * system properties select their options.
 */
package com.sylelor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonObject;
import com.sylelor.SylelorTtsService;
import com.sylelor.app.ui.LauncherActivity;
import com.sylelor.app.ui.onboarding.permissions.PermissionsViewModel;
import com.sylelor.engine.data.Config;
import com.sylelor.engine.data.model.Gender;
import com.sylelor.engine.data.model.Image;
import com.sylelor.engine.data.model.Language;
import com.sylelor.engine.db.SyleLorDb;
import com.sylelor.engine.vo.State;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ServerStandIn;

/**
 * Starts the program in Robolectric, the host it runs in here (see README):
 * {@code mvn -q test -Dtest=Start#app [-Dcompleted=true]} or {@code mvn -q test -Dtest=Start#engine [-Dvoices=FILE]}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * The app as Android starts it: SyleLorApp from the manifest, then LauncherActivity and the
     * activity it routes to; prints the screen reached. With -Dcompleted=true the onboarding's
     * result is in place first: its permissions granted and its stored flag set.
     */
    @Test
    public void app() throws Exception {
        ServerStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads the system property -Dcompleted; the flag is false unless the
        // property is "true", in any case.
        if (Boolean.getBoolean("completed")) {
            shadowOf(app).grantPermissions(PermissionsViewModel.Companion.getREQUIRED_PERMISSIONS());
            // commit writes synchronously, so the flag is stored before the launcher is built and
            // reads it.
            app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("pref_onboarding_completed", true).commit();
        }
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher routes asynchronously, so the next activity is polled for instead of read
        // once.
        Intent next = waitForStartedActivity(app);
        if (next != null) {
            // The started intent is passed to the new activity, so any extras it carries reach
            // that activity; the class comes from the intent's explicit component.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Runs the work posted during setup, so fragments are attached and laid out before the
            // screen is printed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing was started within the wait, the launcher itself is printed.
        printScreen(activity);
    }

    /** The activity the program starts next: the launcher routes once its use case answers on the main thread. */
    public static Intent waitForStartedActivity(Application app) throws InterruptedException {
        // Up to 100 rounds with 50 ms sleeps, about five seconds in all. Each round first runs the
        // queued main-looper work, because the route is posted there.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so a second call would not see
            // the same intent.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        // Null after every round comes up empty.
        return null;
    }

    /**
     * Prints the activity's class, then its visible fragments indented two spaces per nesting
     * level, then every non-empty text found in view-tree order.
     */
    static void printScreen(Activity activity) {
        System.out.println("activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager(), "");
        }
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printFragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            // A hidden or off-screen fragment is skipped together with all of its child fragments.
            if (fragment.isVisible() && isOnScreen(fragment.getView())) {
                System.out.println(indent + "fragment: " + fragment.getClass().getName());
                printFragments(fragment.getChildFragmentManager(), indent + "  ");
            }
        }
    }

    /** Shown and inside the window: a pager's neighbouring pages are laid out beside it. */
    private static boolean isOnScreen(View view) {
        // getGlobalVisibleRect is false when no part of the view lies within the window.
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void printTexts(View view) {
        // A view that is not on screen prunes its whole subtree, so off-screen pages print no
        // texts.
        if (!isOnScreen(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The TTS engine service, created by Robolectric's service controller over a voice database. */
    @Test
    public void engine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit()
                .putString("pref_account", System.getProperty("account", "user@example.com")).commit();
        // The voices are written before the service is built, so its create step finds the
        // database and image files in place.
        loadVoices(context);

        SylelorTtsService service = Robolectric.buildService(SylelorTtsService.class).create().get();
        // The text of the latest toast shown so far; Robolectric gives null when no toast was
        // shown.
        System.out.println("licence: " + ShadowToast.getTextOfLatestToast());
        // getDeclaredMethod finds only methods declared on SylelorTtsService itself, and
        // setAccessible opens onIsLanguageAvailable, which TextToSpeechService declares protected.
        Method available = SylelorTtsService.class.getDeclaredMethod("onIsLanguageAvailable", String.class, String.class, String.class);
        available.setAccessible(true);
        for (Voice voice : service.onGetVoices()) {
            java.util.Locale locale = voice.getLocale();
            // invoke returns a boxed Integer, and the cast unboxes it.
            int code = (int) available.invoke(service, locale.getLanguage(), locale.getCountry(), locale.getVariant());
            // The default voice is asked for with an empty variant, so the result depends only on
            // the language and country.
            System.out.println("voice: " + voice.getName() + " " + locale + " " + availability(code)
                    + ", default voice of " + locale.getLanguage() + "-" + locale.getCountry() + ": "
                    + service.onGetDefaultVoiceNameFor(locale.getLanguage(), locale.getCountry(), ""));
        }
    }

    /** Fills the voice database from a catalogue file with each voice's state; an available voice gets an image file. */
    private static void loadVoices(Context context) throws IOException {
        String path = System.getProperty("voices");
        // An unset or empty -Dvoices property selects the bundled /start/voices.json, which is
        // read as UTF-8. A given path goes through FileReader, which uses the platform's default
        // charset.
        try (Reader reader = path == null || path.isEmpty()
                ? new InputStreamReader(Start.class.getResourceAsStream("/start/voices.json"), "UTF-8")
                : new FileReader(path)) {
            Gson gson = new Gson();
            JsonObject catalogue = gson.fromJson(reader, JsonObject.class);
            // A TypeToken carries the element type, so Gson builds Gender objects rather than
            // maps.
            List<Gender> genders = gson.fromJson(catalogue.get("genders"), list(Gender.class));
            List<Language> languages = gson.fromJson(catalogue.get("languages"), list(Language.class));
            List<Image> images = gson.fromJson(catalogue.get("images"), list(Image.class));
            List<com.sylelor.engine.data.model.Voice> voices = gson.fromJson(catalogue.get("voices"), list(com.sylelor.engine.data.model.Voice.class));
            // All four lists are handed to the DAO in one updateData call.
            SyleLorDb.Companion.getInstanceMainThread(context).voiceDao().updateData(genders, images, languages, voices);
            File dir = new File(Config.INSTANCE.getDataDir(context));
            dir.mkdirs();
            // For each AVAILABLE voice, the image whose id matches its imageId gets a file in the
            // data directory that holds the voice's name as UTF-8 bytes. Voices in any other state
            // get no file.
            for (com.sylelor.engine.data.model.Voice voice : voices) {
                for (Image image : images) {
                    if (voice.getState() == State.AVAILABLE && image.getId().equals(voice.getImageId())) {
                        Files.write(new File(dir, image.getFilename()).toPath(), voice.getName().getBytes("UTF-8"));
                    }
                }
            }
        }
    }

    private static Type list(Class<?> type) {
        // Builds the runtime type List<type>, which erasure would lose with List.class alone.
        return TypeToken.getParameterized(List.class, type).getType();
    }

    private static String availability(int code) {
        // Maps the engine's return code to its constant name. Any code not listed, including
        // LANG_NOT_SUPPORTED (-2) itself, falls to the default.
        switch (code) {
            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE: return "LANG_COUNTRY_VAR_AVAILABLE";
            case TextToSpeech.LANG_COUNTRY_AVAILABLE: return "LANG_COUNTRY_AVAILABLE";
            case TextToSpeech.LANG_AVAILABLE: return "LANG_AVAILABLE";
            case TextToSpeech.LANG_MISSING_DATA: return "LANG_MISSING_DATA";
            default: return "LANG_NOT_SUPPORTED";
        }
    }
}
