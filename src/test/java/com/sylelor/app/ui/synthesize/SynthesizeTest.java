/*
 * Robolectric tests that drive the synthesize screen of MainActivity: the voice spinner, the text
 * field, the play/stop button, the suggestion list and the paste action, plus a direct check of
 * the history suggestion lookup. Each test starts from an onboarded app with a filled catalogue,
 * and the engine singletons are reset afterwards so the next test gets fresh instances. Speaking
 * and lookups finish asynchronously, so the tests poll with AppDriver.waitUntil or short sleep
 * loops. The button's drawable, play or stop, is the visible sign of whether synthesis runs, and
 * the shadow of the TextToSpeech returned by AppDriver.bindEngine shows what was spoken and with
 * which voice.
 */
package com.sylelor.app.ui.synthesize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sylelor.EngineFixture;
import com.sylelor.app.R;
import com.sylelor.app.data.prefs.SharedPreferenceStorage;
import com.sylelor.app.repository.HistoryRepository;
import com.sylelor.app.ui.AppDriver;
import com.sylelor.app.ui.AppFixture;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.app.ui.voices.VoiceItem;
import com.sylelor.engine.data.model.History;
import com.sylelor.engine.db.SyleLorDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SynthesizeTest {
    /**
     * The Robolectric application, used for the preferences and the clipboard that the screen
     * reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test through AppDriver.startMain; text(), fab() and destination() read it, so
     * they may only be called after that.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every expectation below about two catalogue voices, Peter online at position 0 and
        // Eliska offline at position 1, rests on this setup.
        AppFixture.onboarded(app);
        AppDriver.fillCatalogue();
    }

    @After
    public void tearDown() throws Exception {
        // Clears engine-level singletons so that database and engine state from one test does not
        // carry into the next.
        EngineFixture.resetSingletons();
    }

    @Test
    public void allVoicesOfferedAndTheChosenOneSpeaksOffline() throws InterruptedException {
        activity = AppDriver.startMain();
        Spinner voices = activity.findViewById(R.id.voices);
        // The spinner fills asynchronously; reading its adapter before both catalogue voices
        // arrive would fail.
        AppDriver.waitUntil(() -> voices.getCount() == 2);
        // Each drop-down row is rendered and flattened by texts(View), which yields the voice name
        // and then its online/offline label.
        assertEquals(Arrays.asList("Peter", "Online"), texts(voices.getAdapter().getDropDownView(0, null, voices)));
        assertEquals(Arrays.asList("Eliska", "Offline"), texts(voices.getAdapter().getDropDownView(1, null, voices)));
        // Bound before the selection and the first speak, so the shadow queried below belongs to
        // the engine that actually speaks.
        TextToSpeech tts = AppDriver.bindEngine();
        // Position 1 is Eliska, the offline voice, which the spoken-voice assertion then expects.
        voices.setSelection(1);

        speak("Dobrý den");
        assertEquals("Dobrý den", shadowOf(tts).getLastSpokenText());
        assertEquals("Eliska", shadowOf(tts).getCurrentVoice().getName());
        // Without the clear-after preference, the text stays in the field after it has been
        // spoken.
        assertEquals("Dobrý den", text().getText().toString());

        // commit() writes synchronously, so the preference is already in place when the next speak
        // runs; with it set, the field is emptied once the utterance ends.
        app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit().putBoolean("pref_clear_after", true).commit();
        speak("Na shledanou");
        assertEquals("Na shledanou", shadowOf(tts).getLastSpokenText());
        // The clearing follows the end of the utterance rather than the click, so it has to be
        // waited for.
        AppDriver.waitUntil(() -> text().length() == 0);

        // Stopped while the engine speaks (before it reports the utterance done): nothing to clear.
        text().setText("Ahoj");
        // Starts synthesis of "Ahoj" and then polls up to 500 × 10 ms, about 5 s, until the engine
        // has received it, so the second click lands while it speaks.
        fab().performClick();
        for (int i = 0; i < 500 && !"Ahoj".equals(shadowOf(tts).getLastSpokenText()); i++) {
            Thread.sleep(10);
        }
        // A second click while speaking acts as stop: the button returns to play and the engine
        // shadow reports stopped.
        fab().performClick();
        assertFab(R.drawable.ic_play_black_24dp);
        assertTrue(shadowOf(tts).isStopped());
        // The condition holds at once, so this only gives the wait's single pass a chance to run
        // any queued clear before checking that a stopped utterance keeps its text even with
        // pref_clear_after set.
        AppDriver.waitUntil(() -> true);
        assertEquals("Ahoj", text().getText().toString());
    }

    /** A second synthesis while the engine still speaks the first: the first ends, the second ends with its own utterance. */
    @Test
    public void aSecondSynthesisEndsTheFirst() throws InterruptedException {
        // Two view models share one engine here: the activity's own and a second one from a
        // separate store, which must both finish synthesizing.
        activity = AppDriver.startMain();
        Spinner voices = activity.findViewById(R.id.voices);
        AppDriver.waitUntil(() -> voices.getCount() == 2);
        TextToSpeech tts = AppDriver.bindEngine();
        // The id of the offline voice at position 1, passed straight to synthesize without going
        // through the spinner.
        String eliska = ((VoiceItem) voices.getItemAtPosition(1)).getId();
        // The synthesize screen is the primary navigation fragment inside the nav host's child
        // fragment manager; its factory builds the second view model with the same dependencies.
        Fragment screen = activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // A fresh store makes the provider create a new SynthesizeViewModel instead of returning
        // the activity-scoped one.
        ViewModelStore elsewhere = new ViewModelStore();
        SynthesizeViewModel first = new ViewModelProvider(activity).get(SynthesizeViewModel.class);
        SynthesizeViewModel second = new ViewModelProvider(() -> elsewhere,
                ((BaseSynthesizeFragment) screen).getViewModelFactory()).get(SynthesizeViewModel.class);

        // The engine reports on an utterance through the main thread, which runs only once both are spoken.
        first.synthesize(eliska, "Dobrý den");
        // Waits, up to about 5 s, until the engine has been handed the first text, so that the
        // second synthesis starts while the first is still unfinished.
        for (int i = 0; i < 500 && !"Dobrý den".equals(shadowOf(tts).getLastSpokenText()); i++) {
            Thread.sleep(10);
        }
        second.synthesize(eliska, "Na shledanou");
        for (int i = 0; i < 500 && !"Na shledanou".equals(shadowOf(tts).getLastSpokenText()); i++) {
            Thread.sleep(10);
        }
        // Passes only if the first view model ended when the second started and the second ended
        // with its own utterance; a view model left waiting would time this wait out.
        AppDriver.waitUntil(() -> !first.isSynthesizing() && !second.isSynthesizing());
    }

    @Test
    public void anEmptyTextAndAnEngineThatNeverStarts() {
        activity = AppDriver.startMain();
        AppDriver.waitUntil(() -> ((Spinner) activity.findViewById(R.id.voices)).getCount() == 2);
        ((Spinner) activity.findViewById(R.id.voices)).setSelection(1);
        // With an empty field the click shows the empty-string toast instead of starting
        // synthesis.
        fab().performClick();
        AppDriver.waitUntil(() -> activity.getString(R.string.error_message_tts_empty_string).equals(ShadowToast.getTextOfLatestToast()));

        // Robolectric binds no engine: the TextToSpeech never reports itself initialised.
        text().setText("Ahoj");
        // Without the reset, the wait below would match the earlier empty-string toast at once.
        ShadowToast.reset();
        fab().performClick();
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // An engine that never initialises ends in the generic error, and the button goes back to
        // play rather than staying on stop.
        assertEquals(activity.getString(R.string.error_message_tts_generic), ShadowToast.getTextOfLatestToast());
        assertFab(R.drawable.ic_play_black_24dp);
    }

    @Test
    public void oneVoiceFromItsDetailScreen() {
        activity = AppDriver.startMain();
        // Opens the menu from the bottom bar; the menu is then the second fragment in the
        // activity's manager, which holds the voices entry tapped next.
        AppDriver.tap(activity.findViewById(R.id.bottomBar), activity.getString(R.string.nav_open_menu));
        AppDriver.tap(activity.getSupportFragmentManager().getFragments().get(1).requireView(), activity.getString(R.string.nav_voices));
        // Opens Eliska's detail screen and taps its try action, which navigates to the synthesize
        // screen.
        AppDriver.tap(activity.getWindow().getDecorView(), "Eliska");
        AppDriver.tap(activity.getWindow().getDecorView(), activity.getString(R.string.detail_try));
        // The try action leads to the synthesizeForward destination, where the bottom bar stays
        // visible.
        AppDriver.waitUntil(() -> destination() == R.id.synthesizeForward);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomBar).getVisibility());

        Spinner voices = activity.findViewById(R.id.voices);
        // Reached from a detail screen, the spinner holds only that one voice, not the whole
        // catalogue.
        AppDriver.waitUntil(() -> voices.getCount() == 1);
        // getSelectedView is flattened by texts(View), so it shows the name and then the offline
        // label.
        assertEquals(Arrays.asList("Eliska", "Offline"), texts(voices.getSelectedView()));
        TextToSpeech tts = AppDriver.bindEngine();
        speak("Dobrý den");
        assertEquals("Eliska", shadowOf(tts).getCurrentVoice().getName());
    }

    @Test
    public void suggestionsWhileTypingAndPaste() {
        // Two history entries; the lookups below filter these against the typed text.
        AppDriver.fillHistory(History.Companion.create("a", "Good morning"), History.Companion.create("b", "Hello"));
        activity = AppDriver.startMain();
        RecyclerView suggestions = activity.findViewById(R.id.suggestions);
        View missing = activity.findViewById(R.id.suggestionsMissing);
        // With an empty field both entries are suggested.
        AppDriver.waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getChildCount() == 2);

        // "goo" matches "Good morning" only, so one suggestion row remains and the
        // missing-suggestions placeholder stays hidden.
        text().setText("goo");
        AppDriver.waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getChildCount() == 1);
        assertEquals(View.GONE, missing.getVisibility());
        // Tapping a suggestion puts its text into the field.
        AppDriver.tap(suggestions, "Good morning");
        AppDriver.waitUntil(() -> "Good morning".equals(text().getText().toString()));

        // No entry matches "xyz": the list is hidden and the placeholder shown instead.
        text().setText("xyz");
        AppDriver.waitUntil(() -> missing.getVisibility() == View.VISIBLE && suggestions.getVisibility() == View.GONE);

        // Pasting from an empty clipboard shows the clipboard-empty toast.
        AppDriver.tap(activity.findViewById(R.id.bottomBar), activity.getString(R.string.action_paste));
        assertEquals(activity.getString(R.string.error_message_clipboard_empty), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://media/1")));
        AppDriver.tap(activity.findViewById(R.id.bottomBar), activity.getString(R.string.action_paste));
        assertEquals(activity.getString(R.string.error_message_clipboard_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("xyz", text().getText().toString());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "Copied text"));
        AppDriver.tap(activity.findViewById(R.id.bottomBar), activity.getString(R.string.action_paste));
        AppDriver.waitUntil(() -> "Copied text".equals(text().getText().toString()));
    }

    /** Prefix matches anywhere in the text, the newest first, at most three. */
    @Test
    public void suggestionLookup() {
        // Five entries; for "goo" four of them match, "Say goodbye" because "goodbye" starts with
        // it and the others despite their capital G.
        AppDriver.fillHistory(History.Companion.create("a", "Good morning"), History.Companion.create("b", "Hello"), History.Companion.create("c", "Good day"),
                History.Companion.create("d", "Say goodbye"), History.Companion.create("e", "Good night"));
        // The repository is built directly over the database DAOs, so the lookup is checked
        // without the screen.
        SyleLorDb db = SyleLorDb.Companion.getInstanceMainThread(app);
        HistoryRepository history = new HistoryRepository(db.historyDao(), db.voiceDao(), new SharedPreferenceStorage(app));

        // Newest first and at most three: e, d and c are kept, and "Good morning" (a), the oldest
        // of the four matches, is dropped.
        assertEquals(Arrays.asList("Good night", "Say goodbye", "Good day"), texts(history.getSuggestions("goo").blockingGet()));
        assertEquals(Arrays.asList("Hello"), texts(history.getSuggestions("hel").blockingGet()));
    }

    /**
     * Sets the text and clicks; the button must show stop at once, then the helper waits for play,
     * which marks the end of synthesis.
     */
    private void speak(String words) {
        text().setText(words);
        fab().performClick();
        assertFab(R.drawable.ic_stop_black_24dp);
        AppDriver.waitUntil(() -> shadowOf(fab().getDrawable()).getCreatedFromResId() == R.drawable.ic_play_black_24dp);
    }

    private EditText text() {
        return activity.findViewById(R.id.text);
    }

    private FloatingActionButton fab() {
        return activity.findViewById(R.id.fab);
    }

    /**
     * Compares the resource id that the button's current drawable was created from, as recorded by
     * its Robolectric shadow.
     */
    private void assertFab(int drawable) {
        assertEquals(drawable, shadowOf(fab().getDrawable()).getCreatedFromResId());
    }

    /**
     * The id of the nav host's current destination, used to check where navigation landed.
     */
    private int destination() {
        return Navigation.findNavController(activity, R.id.sylelor_nav_host_fragment).getCurrentDestination().getId();
    }

    /**
     * Collects non-empty TextView texts depth-first, a parent's text before its children's; a view
     * that is neither a TextView nor a ViewGroup yields an empty list.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Maps history entries to their texts, keeping their order.
     */
    private static List<String> texts(List<History> entries) {
        List<String> texts = new ArrayList<>();
        for (History entry : entries) {
            texts.add(entry.getText());
        }
        return texts;
    }
}
