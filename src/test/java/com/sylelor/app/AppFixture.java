package com.sylelor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sylelor.EngineFixture;
import com.sylelor.app.ui.MainActivity;
import com.sylelor.app.ui.onboarding.OnboardingActivity;
import com.sylelor.app.ui.onboarding.permissions.PermissionsViewModel;
import com.sylelor.engine.data.Config;
import com.sylelor.engine.data.model.Voice;
import com.sylelor.engine.db.SyleLorDb;
import com.sylelor.engine.vo.State;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ServerStandIn;

/** The host set up for the app's jobs that reach the server stand-in, and what a test reads back. */
public final class AppFixture {
    private AppFixture() {
    }

    /** Starts afresh with the server stand-in running, an account stored and the device on Wi-Fi. */
    public static void setUp(Application app) throws Exception {
        // Singletons and a data folder left by an earlier test are dropped before ServerStandIn
        // starts, so it serves the default data.
        EngineFixture.resetSingletons();
        System.clearProperty("stand-in.data");
        ServerStandIn.start();
        EngineFixture.storeAccount(app);
        // The device counts as connected by Wi-Fi. A test changes the type with network().
        network(app, ConnectivityManager.TYPE_WIFI);
    }

    public static void tearDown() throws Exception {
        System.clearProperty("stand-in.data");
        EngineFixture.resetSingletons();
    }

    /**
     * Replaces the active network with a connected one of this type, a ConnectivityManager.TYPE_*
     * constant.
     */
    public static void network(Context context, int type) {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The onboarding at its last page, the catalogue fetch. */
    public static ActivityController<OnboardingActivity> fetchPage() throws InterruptedException {
        ActivityController<OnboardingActivity> onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup();
        ViewPager pager = onboarding.get().findViewById(R.id.pager);
        // Jumps to the last page without animation. The always-true wait then runs the main looper
        // once, so the page is laid out before the caller clicks.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        waitUntil(() -> true);
        return onboarding;
    }

    /** The onboarding ended as the user ends it: the catalogue fetched from its last page, on to the main screen. */
    public static void onboard(Application app) throws InterruptedException {
        ActivityController<OnboardingActivity> onboarding = fetchPage();
        onboarding.get().findViewById(R.id.fetch).performClick();
        // The onboarding ends by starting another activity. Robolectric only records that intent,
        // so it is taken off the queue and the onboarding is torn down by hand.
        if (!waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null)) {
            throw new AssertionError("the onboarding did not end");
        }
        shadowOf(app).getNextStartedActivity();
        onboarding.pause().stop().destroy();
    }

    /** The main screen after a completed onboarding, at a destination of its graph. */
    public static MainActivity main(Application app, int destination) throws InterruptedException {
        // Permissions and the completed onboarding are set before the activity is built, so they
        // are in place when it starts.
        shadowOf(app).grantPermissions(PermissionsViewModel.Companion.getREQUIRED_PERMISSIONS());
        app.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_onboarding_completed", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController navigation = Navigation.findNavController(activity, R.id.sylelor_nav_host_fragment);
        // Navigating to the current destination again would push a second copy, so only a
        // different destination is navigated to.
        if (navigation.getCurrentDestination().getId() != destination) {
            navigation.navigate(destination);
        }
        waitUntil(() -> true);
        return activity;
    }

    /** The fragment the main screen shows at its current destination. */
    public static Fragment destination(MainActivity activity) {
        // The nav host is the activity's primary navigation fragment. Its own primary fragment is
        // the destination on screen.
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Runs the main thread, where the background work answers, until the condition holds (at most 40 s: a billing
     * check retries its connection every 5 s).
     */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round moves the main looper's clock on by 20 ms and also sleeps 20 ms of real time,
        // so work on other threads can post its results.
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** A voice image file as the server stand-in serves it. */
    public static File served(String filename) {
        // Uses the folder serveCopyOfData set, else the repository's stub data.
        return new File(System.getProperty("stand-in.data", "stubs/server/data"), "images/" + filename);
    }

    /** Has the server stand-in work from a copy of its data files, which the test may change. */
    public static void serveCopyOfData(File folder) throws IOException {
        new File(folder, "images").mkdirs();
        // Files.copy fails when a target exists, so a folder takes one copy only.
        for (String name : new String[]{"catalogue.json", "report-settings.properties", "tts-users.properties"}) {
            Files.copy(new File("stubs/server/data", name).toPath(), new File(folder, name).toPath());
        }
        for (File image : new File("stubs/server/data/images").listFiles()) {
            Files.copy(image.toPath(), new File(folder, "images/" + image.getName()).toPath());
        }
        // Set last, so the property points at the folder only once the copy is complete.
        System.setProperty("stand-in.data", folder.getPath());
    }

    /** The file of what the server stand-in received last of a kind ("report" or "history"), or null. */
    public static File lastReceived(String kind) {
        File last = null;
        for (File file : ServerStandIn.received().listFiles()) {
            // Compared as numbers, not as text: report-10 comes after report-9.
            if (file.getName().startsWith(kind + "-") && (last == null || number(file) > number(last))) {
                last = file;
            }
        }
        return last;
    }

    private static int number(File received) {
        // Drops every non-digit, so "report-12.xml" gives 12. A name without digits throws
        // NumberFormatException.
        return Integer.parseInt(received.getName().replaceAll("\\D", ""));
    }

    public static String text(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A voice's row of the voices list, bound as the list binds it; null while the voice is not listed. */
    public static View row(RecyclerView list, String name) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each item is bound into a fresh holder outside the list, so items scrolled off
            // screen are found too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(R.id.name);
            // Matched on the R.id.name text. An item without that view is skipped.
            if (text != null && name.contentEquals(text.getText())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The text of a voice's action chip in the voices list. */
    public static String chip(RecyclerView list, String name) {
        View row = row(list, name);
        // A listed row is expected to hold an R.id.action text view.
        return row == null ? null : ((TextView) row.findViewById(R.id.action)).getText().toString();
    }

    /** The shown view with this text (a snackbar's action, a button), or null. */
    public static View shown(View view, String text) {
        // A hidden view is skipped with its whole subtree. The first match in depth-first order
        // wins.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A voice image file in the app's data folder. */
    public static File installed(Context context, String filename) {
        return new File(Config.INSTANCE.getDataDir(context), filename);
    }

    /** Each stored voice's state by its name. */
    public static Map<String, State> states(Context context) {
        Map<String, State> states = new TreeMap<>();
        for (Voice voice : SyleLorDb.Companion.getInstanceMainThread(context).voiceDao().getVoices().blockingFirst()) {
            states.put(voice.getName(), voice.getState());
        }
        return states;
    }
}
