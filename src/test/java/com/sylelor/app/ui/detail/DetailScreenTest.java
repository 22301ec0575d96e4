/*
 * Robolectric tests of the voice detail screen, reached from the voice list in the main activity.
 * setUp marks onboarding done, fills the catalogue, starts the main activity, navigates to the
 * voices destination and waits for the INSTALLED row. Each test then opens a detail by clicking a
 * row's name and reads views inside R.id.detail_layout. The tests check the texts and buttons
 * bound to a voice, the mobile-data prompt on download, and that screens left behind drop their
 * LiveData observers or stop taking updates.
 */
package com.sylelor.app.ui.detail;

import static com.sylelor.app.ui.AppFixture.INSTALLED;
import static com.sylelor.app.ui.AppFixture.TO_DOWNLOAD;
import static com.sylelor.app.ui.AppFixture.click;
import static com.sylelor.app.ui.AppFixture.fillCatalogue;
import static com.sylelor.app.ui.AppFixture.findOrNull;
import static com.sylelor.app.ui.AppFixture.navigate;
import static com.sylelor.app.ui.AppFixture.onboarded;
import static com.sylelor.app.ui.AppFixture.root;
import static com.sylelor.app.ui.AppFixture.startMain;
import static com.sylelor.app.ui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.sylelor.app.R;
import com.sylelor.app.ui.AppFixture;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.app.ui.synthesize.SynthesizeViewModel;
import com.sylelor.app.ui.voices.VoicesUiModel;
import com.sylelor.app.ui.voices.VoicesViewModel;
import com.sylelor.app.vo.Action;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        onboarded(app);
        fillCatalogue(app);
        activity = startMain();
        navigate(activity, R.id.voices);
        waitUntil("the voice list shows", () -> findOrNull(root(activity), INSTALLED) != null);
    }

    @After
    public void tearDown() throws Exception {
        AppFixture.tearDown();
    }

    private void openDetail(String name) throws InterruptedException {
        click(activity.findViewById(R.id.rvVoices), name);
        // The wait needs both the layout and the matching name, because the layout alone could
        // still belong to a previous detail while navigation settles.
        waitUntil("the detail of " + name + " shows", () -> activity.findViewById(R.id.detail_layout) != null
                && name.contentEquals(text(R.id.name)));
    }

    private CharSequence text(int id) {
        // The lookup stays inside detail_layout, so ids that other screens also use are not picked
        // up. It throws if no detail is shown.
        return ((TextView) activity.findViewById(R.id.detail_layout).findViewById(id)).getText();
    }

    private boolean shown(int id) {
        return activity.findViewById(R.id.detail_layout).findViewById(id).isShown();
    }

    private Fragment screen() {
        // The nav host is the activity's primary navigation fragment, and its child manager's
        // primary navigation fragment is the screen now shown. View models fetched from it
        // therefore belong to that screen.
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A screen left for another on the back stack keeps no observers on its view model: its view is gone. */
    @Test
    public void screensLeftForAnotherKeepNoObservers() throws Exception {
        // This view model is scoped to the activity and outlives its screen, so while the voice
        // list is shown its LiveData must have no observers.
        SynthesizeViewModel synthesis = new ViewModelProvider(activity).get(SynthesizeViewModel.class);
        assertFalse(synthesis.getErrorLiveData().hasObservers() || synthesis.getResourceLiveData().hasObservers());
        VoicesViewModel voices = new ViewModelProvider(screen()).get(VoicesViewModel.class);

        openDetail(INSTALLED);
        // This check runs after the detail opened, when the voice list sits on the back stack with
        // its view destroyed.
        assertFalse(voices.getErrorLiveData().hasObservers() || voices.getLoadingStateLiveData().hasObservers()
                || voices.getResourceLiveData().hasObservers());
        DetailViewModel detail = new ViewModelProvider(screen()).get(DetailViewModel.class);

        // The try button leads to the synthesize screen, which in turn leaves the detail on the
        // back stack.
        click(activity.findViewById(R.id.detail_layout), activity.getString(R.string.detail_try));
        waitUntil("the synthesize screen shows", () -> activity.findViewById(R.id.detail_layout) == null);
        assertFalse(detail.getErrorLiveData().hasObservers() || detail.isDownloading().hasObservers()
                || detail.getUninstall().hasObservers());
    }

    /** A detail left behind clears its view model: download news no longer reaches it. */
    @Test
    public void aLeftDetailNoLongerFollowsDownloads() throws Exception {
        openDetail(TO_DOWNLOAD);
        DetailViewModel detail = new ViewModelProvider(screen()).get(DetailViewModel.class);
        // This is the model value at the moment the detail is left. The test later requires the
        // very same object, not merely an equal one.
        DetailUiModel shown = detail.getModel().getValue();
        String id = shown.getItem().getId();
        // Popping returns to the voice list, so the detail fragment leaves and its view model is
        // cleared.
        Navigation.findNavController(activity, R.id.sylelor_nav_host_fragment).popBackStack();
        waitUntil("the voice list shows", () -> findOrNull(root(activity), INSTALLED) != null);
        VoicesViewModel voices = new ViewModelProvider(screen()).get(VoicesViewModel.class);
        VoicesUiModel listed = voices.getResourceLiveData().getValue();

        // A cancel on the shown voice's id goes through the list's view model. listed is compared
        // by reference, so any new emission ends the wait.
        voices.performAction(id, Action.CANCEL.INSTANCE);
        waitUntil("the list hears of the cancel", () -> voices.getResourceLiveData().getValue() != listed);
        // Ten rounds of running the main thread and sleeping 50 ms give about half a second for a
        // late update to reach the cleared detail before its value is compared.
        for (int i = 0; i < 10; i++) {
            waitUntil("the main thread runs", () -> true);
            Thread.sleep(50);
        }
        assertSame(shown, detail.getModel().getValue());
    }

    @Test
    public void showsTheBoundVoiceAndActsOnIt() throws Exception {
        openDetail(TO_DOWNLOAD);
        // These expected texts come from the catalogue that fillCatalogue stored for TO_DOWNLOAD.
        assertEquals("Female · English", text(R.id.info).toString());
        assertEquals(activity.getString(R.string.message_state_download_unavailable), text(R.id.status).toString());
        assertEquals("2 KB", text(R.id.size).toString());
        assertFalse(shown(R.id.avatarText)); // a flag is shown instead of the initial
        assertTrue(shown(R.id.download));
        assertFalse(shown(R.id.buy) || shown(R.id.cancel) || shown(R.id.uninstall) || shown(R.id.progress));
        assertFalse(activity.findViewById(R.id.synthesize).isEnabled()); // offline voice not downloaded

        // The download asks first with a mobile-data snackbar. Allow stores pref_cellular as true
        // in general_prefs, and the wait polls that value.
        click(activity.findViewById(R.id.detail_layout), activity.getString(R.string.detail_download));
        waitUntil("the mobile-data snackbar shows", () -> findOrNull(root(activity),
                activity.getString(R.string.message_use_cellular_network_not_allowed)) != null);
        click(root(activity), activity.getString(R.string.action_allow));
        waitUntil("mobile data is allowed", () -> app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE)
                .getBoolean("pref_cellular", false));

        Navigation.findNavController(activity, R.id.sylelor_nav_host_fragment).popBackStack();
        waitUntil("the voice list shows", () -> findOrNull(root(activity), INSTALLED) != null);
        // Reopening on the installed voice checks the other state: available status, uninstall
        // shown and synthesize enabled.
        openDetail(INSTALLED);
        assertEquals(activity.getString(R.string.message_state_available), text(R.id.status).toString());
        assertTrue(shown(R.id.uninstall));
        assertTrue(activity.findViewById(R.id.synthesize).isEnabled());
    }
}
