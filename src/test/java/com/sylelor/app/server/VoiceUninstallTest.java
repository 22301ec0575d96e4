/*
 * Uninstalls the installed Eliska voice from its detail screen, then checks the result once the
 * undo wait passes or undo is tapped. setUp copies the served image into place, opens the detail
 * screen, switches computation scheduling to a test clock and taps uninstall. Both tests begin
 * with the completion message shown and the state already TO_DOWNLOAD. Advancing the clock
 * releases the deferred deletion.
 */
package com.sylelor.app.server;

import static com.sylelor.app.AppFixture.chip;
import static com.sylelor.app.AppFixture.installed;
import static com.sylelor.app.AppFixture.served;
import static com.sylelor.app.AppFixture.shown;
import static com.sylelor.app.AppFixture.states;
import static com.sylelor.app.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylelor.app.AppFixture;
import com.sylelor.app.R;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.app.ui.detail.DetailFragment;
import com.sylelor.engine.vo.State;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An installed voice uninstalled from its detail screen, and the uninstall undone. */
@RunWith(RobolectricTestRunner.class)
public class VoiceUninstallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private View screen;
    private File image;
    /** The uninstall's wait for an undo runs on this clock. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        AppFixture.setUp(app);
        image = installed(app, "ces_cze_f1.img");
        // Files.copy fails if the target's parent directory is missing.
        image.getParentFile().mkdirs();
        Files.copy(served("ces_cze_f1.img").toPath(), image.toPath());
        AppFixture.onboard(app);
        activity = AppFixture.main(app, R.id.voices);
        screen = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.rvVoices);
        // "Try" confirms the copied file made the voice available before the uninstall.
        assertTrue(waitUntil(() -> "Try".equals(chip(list, "Eliska"))));
        AppFixture.row(list, "Eliska").performClick();
        assertTrue(waitUntil(() -> AppFixture.destination(activity) instanceof DetailFragment
                && activity.findViewById(R.id.uninstall).isShown()));
        // Installed only after the list and detail screen loaded, so their earlier work ran on the
        // real scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);

        activity.findViewById(R.id.uninstall).performClick();

        // The state is TO_DOWNLOAD while the file still exists, because deletion waits on the held
        // clock.
        assertTrue(waitUntil(() -> shown(screen, app.getString(R.string.message_uninstall_completed)) != null
                && states(app).get("Eliska") == State.TO_DOWNLOAD));
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        AppFixture.tearDown();
    }

    @Test
    public void theUninstalledVoiceFileIsDeleted() throws Exception {
        // Three seconds carries the clock past the undo wait, so the deletion runs.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);

        assertTrue(waitUntil(() -> !image.exists()));
        assertEquals(State.TO_DOWNLOAD, states(app).get("Eliska"));
    }

    @Test
    public void undoKeepsTheVoiceInstalled() throws Exception {
        // Undo is tapped while the clock is still held.
        shown(screen, app.getString(R.string.action_undo)).performClick();

        assertTrue(waitUntil(() -> states(app).get("Eliska") == State.AVAILABLE));
        // Advancing after the undo must not delete the file.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        assertTrue(image.exists());
        assertEquals(State.AVAILABLE, states(app).get("Eliska"));
    }
}
