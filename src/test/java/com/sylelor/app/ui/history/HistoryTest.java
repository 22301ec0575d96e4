/*
 * Robolectric tests of the history screen, reached from the synthesize screen's bottom bar in the
 * main activity. Each test marks onboarding done, stores History rows with AppDriver.fillHistory,
 * starts the main activity and opens the history. rows() then reads the adapter's items as header
 * texts and entry texts. The tests cover the one-time delete hint kept in pref_show_delete_hint,
 * starring an entry, reusing an entry in the synthesize screen, swipe and delete-all with undo,
 * and where headers go. tearDown resets the engine singletons between tests.
 */
package com.sylelor.app.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.sylelor.EngineFixture;
import com.sylelor.app.R;
import com.sylelor.app.ui.AppDriver;
import com.sylelor.app.ui.AppFixture;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.app.ui.shared.ListItem;
import com.sylelor.engine.data.model.History;
import com.sylelor.engine.db.SyleLorDb;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppFixture.onboarded(app);
    }

    @After
    public void tearDown() throws Exception {
        EngineFixture.resetSingletons();
    }

    @Test
    public void reuseAnEntryStarItAndTheSwipeHintOnce() {
        AppDriver.fillHistory(entry("a", "Good morning", false, true), entry("b", "Good night", false, true));
        activity = AppDriver.startMain();
        openHistory();
        // With pref_show_delete_hint at its default, opening the history first shows the hint
        // dialog.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        AppDriver.tap(hint.getWindow().getDecorView(), activity.getString(R.string.action_got_it));
        AppDriver.waitUntil(() -> !hint.isShowing());
        assertEquals(Arrays.asList("Good night", "Good morning"), rows());

        // Starring the top entry splits the list into a Favourites header with that entry and an
        // Other header with the rest, so two rows become four.
        list().getChildAt(0).findViewById(R.id.favorite).performClick();
        AppDriver.waitUntil(() -> rows().size() == 4);
        assertEquals(Arrays.asList("Favourites", "Good night", "Other", "Good morning"), rows());

        AppDriver.tap(list(), "Good morning");
        // Tapping an entry moves to the synthesize screen with the entry's text placed in the
        // editor.
        AppDriver.waitUntil(() -> destination() == R.id.synthesizeLateral
                && "Good morning".equals(((EditText) activity.findViewById(R.id.text)).getText().toString()));

        openHistory();
        // Reopening shows no new dialog: the latest dialog is still the first hint, and the
        // preference now holds false.
        assertEquals(hint, ShadowDialog.getLatestDialog());
        assertFalse(app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).getBoolean("pref_show_delete_hint", true));
    }

    @Test
    public void swipeAndDeleteAllWithUndo() {
        // The hint is turned off beforehand so that no dialog covers the list.
        app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit().putBoolean("pref_show_delete_hint", false).commit();
        AppDriver.fillHistory(entry("a", "Good morning", false, true), entry("b", "Good night", false, true));
        activity = AppDriver.startMain();
        openHistory();

        // The swipe removes the top row from the list at once and offers undo on a snackbar.
        swipeLeft(0);
        AppDriver.waitUntil(() -> rows().equals(Arrays.asList("Good morning")));
        AppDriver.tap(activity.getWindow().getDecorView(), activity.getString(R.string.action_undo));
        AppDriver.waitUntil(() -> rows().equals(Arrays.asList("Good night", "Good morning")));

        AppDriver.tap(activity.findViewById(R.id.toolbar), activity.getString(R.string.history_delete_all));
        View empty = activity.findViewById(R.id.emptyState);
        // Delete all hides the list and shows the empty state. rows() reads as empty while the
        // list is not VISIBLE.
        AppDriver.waitUntil(() -> empty.getVisibility() == View.VISIBLE && list().getVisibility() == View.GONE);
        AppDriver.tap(activity.getWindow().getDecorView(), activity.getString(R.string.action_undo));
        AppDriver.waitUntil(() -> rows().equals(Arrays.asList("Good night", "Good morning")) && empty.getVisibility() == View.GONE);

        // This time there is no undo. The wait polls the database's upload query until it returns
        // one entry, and then only Good night is listed.
        swipeLeft(1);
        AppDriver.waitUntil(() -> SyleLorDb.Companion.getInstanceMainThread(app).historyDao().getHistoryToUpload().blockingGet().size() == 1);
        assertEquals(Arrays.asList("Good night"), rows());
    }

    /** Newest first; a header wherever the favourite flag changes; entries being deleted are hidden. */
    @Test
    public void headersAndOrder() {
        app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit().putBoolean("pref_show_delete_hint", false).commit();
        // Entry c is stored inactive and must not show. b is the only favourite, so it sits
        // between a Favourites header and an Other header.
        AppDriver.fillHistory(entry("a", "Oldest", false, true), entry("b", "Starred", true, true),
                entry("c", "Being deleted", false, false), entry("d", "Newest", false, true));
        activity = AppDriver.startMain();
        openHistory();
        assertEquals(Arrays.asList("Newest", "Favourites", "Starred", "Other", "Oldest"), rows());
    }

    private static History entry(String id, String text, boolean favourite, boolean active) {
        // Only the id, text, favourite and active values vary between entries; the third field is
        // always 1 and the time is taken when the entry is made.
        return new History(id, text, 1, favourite, System.currentTimeMillis(), active);
    }

    /** The synthesize screen's bottom bar leads to the history. */
    private void openHistory() {
        AppDriver.tap(activity.findViewById(R.id.bottomBar), activity.getString(R.string.nav_history));
        // The wait requires at least one laid-out child, so callers must store a non-empty history
        // first.
        AppDriver.waitUntil(() -> destination() == R.id.history && list() != null && list().getChildCount() > 0);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.list);
    }

    private int destination() {
        return Navigation.findNavController(activity, R.id.sylelor_nav_host_fragment).getCurrentDestination().getId();
    }

    /** The headers' and entries' texts in the shown list. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // The adapter's items are read instead of the laid-out children, so rows off screen also
        // count. A list that is not VISIBLE counts as empty.
        for (ListItem item : list().getVisibility() == View.VISIBLE ? ((HistoryAdapter) list().getAdapter()).getItems() : new ArrayList<ListItem>()) {
            rows.add(item instanceof HeaderItem ? activity.getString(((HeaderItem) item).getText()) : ((HistoryItem) item).getData().getText());
        }
        return rows;
    }

    /** A finger drags the row to the left across most of the list. */
    private void swipeLeft(int position) {
        View row = list().getChildAt(position);
        // The finger starts at the row's vertical centre and at x = 90% of the list width. Each of
        // the ten moves goes a further 9% of x to the left, ending at 0.1·x. For a 1000 px list
        // that is 900, 819, … 90. The up event lands there at 110 ms, and idling one second lets
        // the swipe animation and its removal finish.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list().getWidth() * 0.9f;
        long time = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list().dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x - i * x * 0.09f, y, 0));
        }
        list().dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x * 0.1f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
