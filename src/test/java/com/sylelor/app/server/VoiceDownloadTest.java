/*
 * Downloads Eliska's voice image from the voices screen and covers four cases: success, an md5
 * mismatch, a cancel and the mobile-data prompt. setUp serves a copy of the data from a temporary
 * folder and opens the voices list. It then waits until Eliska's chip shows the image size, the
 * not-installed state. Each test clicks the row's action view and then waits on the chip text, the
 * stored voice state and whether the image file exists. tearDown clears the computation scheduler
 * handler that the cancel test replaces.
 */
package com.sylelor.app.server;

import static com.sylelor.app.AppFixture.chip;
import static com.sylelor.app.AppFixture.installed;
import static com.sylelor.app.AppFixture.served;
import static com.sylelor.app.AppFixture.shown;
import static com.sylelor.app.AppFixture.states;
import static com.sylelor.app.AppFixture.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sylelor.app.AppFixture;
import com.sylelor.app.R;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.app.ui.voices.VoiceItem;
import com.sylelor.app.ui.voices.VoiceListItem;
import com.sylelor.app.ui.voices.VoicesViewModel;
import com.sylelor.app.vo.DownloadStatus;
import com.sylelor.engine.vo.State;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A voice image downloaded from the server stand-in, started from the voices screen. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDownloadTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private RecyclerView list;
    private File image;

    @Before
    public void setUp() throws Exception {
        AppFixture.setUp(app);
        // The served copy lives under the rule's folder, so tests may overwrite served files
        // without touching the shared data.
        AppFixture.serveCopyOfData(folder.getRoot());
        AppFixture.onboard(app);
        activity = AppFixture.main(app, R.id.voices);
        list = activity.findViewById(R.id.rvVoices);
        // Only the path the download writes to; the file does not exist yet.
        image = installed(app, "ces_cze_f1.img");
        assertTrue(waitUntil(() -> "86 B".equals(chip(list, "Eliska"))));
    }

    @After
    public void tearDown() throws Exception {
        // RxJavaPlugins is process-wide, so without this reset the test clock would hold back
        // scheduled work in later tests.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        AppFixture.tearDown();
    }

    @Test
    public void aDownloadShowsItsProgressAndTheCheckedVoiceIsAvailable() throws Exception {
        List<DownloadStatus> statuses = new ArrayList<>();
        // observeForever collects every non-null item status on each emission, so intermediate
        // progress values are kept, not just the last.
        new ViewModelProvider(AppFixture.destination(activity)).get(VoicesViewModel.class).getResourceLiveData().observeForever(model -> {
            for (VoiceListItem item : model.getItems()) {
                if (item instanceof VoiceItem && ((VoiceItem) item).getStatus() != null) {
                    statuses.add(((VoiceItem) item).getStatus());
                }
            }
        });

        action("Eliska").performClick();

        // "Try" is the chip of an installed, usable voice.
        assertTrue(waitUntil(() -> "Try".equals(chip(list, "Eliska"))));
        assertEquals(State.AVAILABLE, states(app).get("Eliska"));
        // The installed file must match the served one byte for byte.
        assertArrayEquals(Files.readAllBytes(served("ces_cze_f1.img").toPath()), Files.readAllBytes(image.toPath()));
        // At least one progress status reached 100; the message prints all statuses collected.
        assertTrue(statuses.toString(), statuses.stream().anyMatch(status -> status instanceof DownloadStatus.Progress && status.getValue() == 100));
    }

    @Test
    public void aFileThatFailsTheMd5CheckIsErasedAndReported() throws Exception {
        // Overwriting the served image makes its md5 differ from the catalogue's.
        Files.write(served("ces_cze_f1.img").toPath(), "Not the voice image the catalogue describes".getBytes());

        action("Eliska").performClick();

        // The error toast and the removal of the written file are awaited together.
        assertTrue(waitUntil(() -> app.getString(R.string.error_message_data_error_check).equals(ShadowToast.getTextOfLatestToast())
                && !image.exists()));
        assertEquals(State.TO_DOWNLOAD, states(app).get("Eliska"));
    }

    @Test
    public void aDownloadCanBeCancelled() throws Exception {
        // the written file's check waits on this clock, so the cancel comes while the download runs
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler request gets the test clock, so the check waits until the
        // clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        action("Eliska").performClick();
        // "100 %" means the file is written and its check is still pending.
        assertTrue(waitUntil(() -> "100 %".equals(chip(list, "Eliska"))));

        // A second click on the same action cancels the running download.
        action("Eliska").performClick();

        assertTrue(waitUntil(() -> "86 B".equals(chip(list, "Eliska")) && !image.exists()));
        // Releasing the held check after the cancel must not bring the file back.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertFalse(image.exists());
        assertEquals(State.TO_DOWNLOAD, states(app).get("Eliska"));
    }

    @Test
    public void onMobileDataADownloadWaitsUntilTheUserAllowsIt() throws Exception {
        AppFixture.network(app, ConnectivityManager.TYPE_MOBILE);
        View screen = activity.getWindow().getDecorView();

        action("Eliska").performClick();
        // On mobile data the click only shows the prompt.
        assertTrue(waitUntil(() -> shown(screen, app.getString(R.string.message_use_cellular_network_not_allowed)) != null));
        assertFalse(image.exists());

        // Allowing stores pref_cellular as true.
        shown(screen, app.getString(R.string.action_allow)).performClick();
        assertTrue(waitUntil(() -> app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).getBoolean("pref_cellular", false)));
        // The download does not resume on its own after allowing; it needs a fresh click.
        action("Eliska").performClick();

        assertTrue(waitUntil(() -> "Try".equals(chip(list, "Eliska"))));
        assertTrue(image.exists());
    }

    private View action(String voice) {
        return AppFixture.row(list, voice).findViewById(R.id.action);
    }
}
