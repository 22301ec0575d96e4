package com.sylelor.app.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.sylelor.EngineFixture;
import com.sylelor.app.R;
import com.sylelor.app.ui.onboarding.permissions.PermissionsViewModel;
import com.sylelor.engine.data.Config;
import com.sylelor.engine.data.model.Gender;
import com.sylelor.engine.data.model.Image;
import com.sylelor.engine.data.model.Language;
import com.sylelor.engine.data.model.Voice;
import com.sylelor.engine.db.SyleLorDb;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as a user finds it after onboarding, on a voice catalogue made here, and the moves a
 * user makes on its screens.
 */
public final class AppFixture {
    /** Its image file is in the data dir with the catalogue's md5: installed. */
    public static final String INSTALLED = "Eliska";
    /** Priced in stubs/billing/products.json and not bought (two, one after the other). */
    public static final String TO_BUY = "Jana";
    public static final String TO_BUY_TOO = "Peter";
    /** No image file, no price: free, to download. */
    public static final String TO_DOWNLOAD = "Mary";
    /** Its image file does not match the catalogue's md5. */
    public static final String TO_UPDATE = "Karel";

    /**
     * Every controller started by startMain, so tearDown can end each one.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private AppFixture() {
    }

    /** Onboarding's result in place (permissions, stored flag and account): the launcher routes to main. */
    public static void onboarded(Application app) throws Exception {
        // Singletons are reset first so nothing from an earlier test carries over.
        EngineFixture.resetSingletons();
        shadowOf(app).grantPermissions(PermissionsViewModel.Companion.getREQUIRED_PERMISSIONS());
        // commit writes synchronously, so the flag is stored before any activity starts.
        app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_onboarding_completed", true).commit();
        EngineFixture.storeAccount(app);
    }

    /** Fills the voice database as the catalogue fetch does (every voice as the server sends it). */
    public static void fillCatalogue(Context context) throws IOException {
        Language czech = new Language("lang-cs", 1, "CZE", "ces", "Czech");
        Language english = new Language("lang-en", 2, "USA", "eng", "English");
        List<Image> images = new ArrayList<>();
        List<Voice> voices = new ArrayList<>();
        // Each row holds name, variant, language, gender and the catalogue's md5. Only Eliska and
        // Karel get files below.
        Object[][] rows = {
                {TO_BUY, "f2", czech, "female", "md5-f2"},
                {INSTALLED, "f1", czech, "female", md5("Eliska")},
                {TO_DOWNLOAD, "f3", english, "female", "md5-f3"},
                {TO_BUY_TOO, "m1", english, "male", "md5-m1"},
                {TO_UPDATE, "m2", czech, "male", md5("Karel, older")}};
        for (Object[] row : rows) {
            Language language = (Language) row[2];
            // For example, Czech and f1 give "ces_f1.img", the name of the file written below.
            String file = language.getLanguage() + "_" + row[1] + ".img";
            images.add(new Image("img-" + row[1], (String) row[1], "https://apps.company.example/images", file,
                    (String) row[4], language.getId(), 4, 2048L, 1, null));
            voices.add(new Voice("voice-" + row[1], (String) row[0], (String) row[3], "img-" + row[1]));
        }
        SyleLorDb.Companion.getInstanceMainThread(context).voiceDao().updateData(
                Arrays.asList(new Gender("female", "Female", "F", 1), new Gender("male", "Male", "M", 0)),
                images, Arrays.asList(czech, english), voices);
        File dir = new File(Config.INSTANCE.getDataDir(context));
        dir.mkdirs();
        // These bytes hash to the md5 given for Eliska, so her image matches.
        Files.write(new File(dir, "ces_f1.img").toPath(), "Eliska".getBytes("UTF-8"));
        // The catalogue holds md5("Karel, older"), so this file fails the check and Karel needs an
        // update.
        Files.write(new File(dir, "ces_m2.img").toPath(), "Karel, newer".getBytes("UTF-8"));
        // Changed after any check the test makes, so every check compares its md5.
        new File(dir, "ces_m2.img").setLastModified(System.currentTimeMillis() + 86_400_000L);
    }

    private static String md5(String text) {
        try {
            // %032x pads to all 32 hex digits, keeping leading zeros of the 128-bit digest.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts MainActivity on a screen tall enough to show the whole voice list. */
    public static MainActivity startMain() {
        // The qualifier applies to activities built after it, so it has to come before
        // buildActivity.
        RuntimeEnvironment.setQualifiers("+h2000dp");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        STARTED.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Ends what a test started: its activities, so their screens stop taking the answers of work
     * still running in the background, and the process singletons.
     */
    public static void tearDown() throws Exception {
        for (ActivityController<?> controller : STARTED) {
            // pause, stop, destroy is the order Android ends an activity in.
            controller.pause().stop().destroy();
        }
        // Clearing the list keeps the next test from ending these activities again.
        STARTED.clear();
        EngineFixture.resetSingletons();
    }

    /** Goes to a destination of the main navigation graph, as the navigation sheet's destinations do. */
    public static void navigate(MainActivity activity, int destination) {
        Navigation.findNavController(activity, R.id.sylelor_nav_host_fragment).navigate(destination);
        idle();
    }

    /** Opens the navigation sheet from the bottom bar and picks an item in it. */
    public static void navigateBySheet(FragmentActivity activity, int title) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.bottomBar).findViewsWithText(found,
                activity.getString(R.string.nav_open_menu), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // This takes the first view described as opening the menu, and throws if there is none.
        found.get(0).performClick();
        idle();
        // The sheet opens as a DialogFragment, so the item is clicked inside each dialog shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                click(fragment.requireView(), activity.getString(title));
            }
        }
        idle();
    }

    /** Clicks the first view that shows this text and can be clicked, itself, through a parent or as a list item. */
    public static void click(View root, String text) {
        for (TextView shown : findAll(root, text)) {
            for (View view = shown; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                // The list-item check comes before clickable, so a row inside an AdapterView goes
                // through the list's item click listener.
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    assertTrue(list.performItemClick(view, position, list.getItemIdAtPosition(position)));
                    idle();
                    return;
                }
                if (view.isClickable()) {
                    assertTrue(view.performClick());
                    idle();
                    return;
                }
            }
        }
        // This is reached only when no shown view with the text, nor any of its parents, could be
        // clicked.
        fail("nothing to click shows \"" + text + "\"");
    }

    /** The shown text view with exactly this text under root, failing if there is none. */
    public static TextView find(View root, String text) {
        List<TextView> found = findAll(root, text);
        if (found.isEmpty()) {
            fail("no view shows \"" + text + "\"");
        }
        return found.get(0);
    }

    public static TextView findOrNull(View root, String text) {
        List<TextView> found = findAll(root, text);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown text views with exactly this text under root, in layout order. */
    public static List<TextView> findAll(View root, String text) {
        List<TextView> found = new ArrayList<>();
        for (View view : shown(root)) {
            // contentEquals compares exactly and case-sensitively, and works on styled text as
            // well as plain.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                found.add((TextView) view);
            }
        }
        return found;
    }

    /** Every shown text, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : shown(root)) {
            // Empty text views are left out.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (root.isShown()) {
            views.add(root);
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    views.addAll(shown(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return views;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's background work goes on, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds 50 ms apart, about 15 s plus idling time, before the wait fails.
        for (int i = 0; i < 300; i++) {
            idle();
            // The condition is checked right after idling, so results the background work posted
            // are already applied.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting until " + what);
    }
}
