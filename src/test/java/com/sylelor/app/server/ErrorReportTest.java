/*
 * Sends error reports to the ServerStandIn SOAP service and reads back the XML files it stored.
 * One test sends a note and an address from ErrorReportActivity; another stores a crash through
 * the default uncaught exception handler and checks that LauncherActivity sends it and clears the
 * stored message. A third test calls SkeletonErrorsWebRepository directly to check that the
 * settings and the report ID come from the replies. The static handler installed in @BeforeClass
 * records what the app passes on after it has stored a crash.
 */
package com.sylelor.app.server;

import static com.sylelor.app.AppFixture.lastReceived;
import static com.sylelor.app.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sylelor.app.AppFixture;
import com.sylelor.app.R;
import com.sylelor.app.error_report.SkeletonErrorsWebRepository;
import com.sylelor.app.error_report.models.ReportInput;
import com.sylelor.app.error_report.models.WSSettings;
import com.sylelor.app.ui.ErrorReportActivity;
import com.sylelor.app.ui.LauncherActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Error reports sent to the server stand-in (SOAP): from the report screen and, after a crash, at launch. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the system's own handler, in place before the app starts, is handed: on a device it ends the process. */
    private static final List<Throwable> SYSTEM_HANDLED = new ArrayList<>();

    /**
     * Installed once, before any test starts the app, so that it is in place as the system
     * handler; the crash test then checks that the crash also reaches it.
     */
    @BeforeClass
    public static void systemHandler() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> SYSTEM_HANDLED.add(e));
    }

    @Before
    public void setUp() throws Exception {
        AppFixture.setUp(app);
    }

    @After
    public void tearDown() throws Exception {
        AppFixture.tearDown();
    }

    @Test
    public void theReportScreenSendsTheNoteAndEmail() throws Exception {
        ErrorReportActivity activity = Robolectric.buildActivity(ErrorReportActivity.class).setup().get();
        EditText note = activity.findViewById(R.id.noteEditText);
        // The angle brackets check that the note is XML-escaped into the report, as &lt; and &gt;.
        note.setText("Voices <missing> after the update");
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("user@example.com");
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that the test can check that sending hides it.
        keyboard.showSoftInput(note, 0);

        activity.findViewById(R.id.send).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // The loading layout is checked right after the click, before any reply arrives.
        assertTrue(activity.findViewById(R.id.loadingLayout).isShown());

        assertTrue(waitUntil(() -> app.getString(R.string.message_report_sent).equals(ShadowToast.getTextOfLatestToast())));
        // The activity finishes only after the sent-report toast, which the wait above has already
        // seen.
        assertTrue(activity.isFinishing());
        String report = AppFixture.text(lastReceived("report"));
        assertTrue(report, report.contains(">Voices &lt;missing&gt; after the update</Comment>"));
        assertTrue(report, report.contains(">user@example.com</Email>"));
    }

    @Test
    public void aStoredCrashIsSentAtTheNextLaunch() throws Exception {
        IllegalStateException crash = new IllegalStateException("No voice engine");
        // Calls the app's handler as an uncaught crash would; it stores the message in the shared
        // preferences read below.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        SharedPreferences stored = app.getSharedPreferences("cz.skeleton.errorreport", Context.MODE_PRIVATE);
        assertEquals("No voice engine", stored.getString("cz.skeleton.errorreport.message", null));
        assertTrue(SYSTEM_HANDLED.contains(crash));

        // Launching the app sends the stored crash, and the stored message is removed once the
        // sending is done, which is what the wait below checks.
        Robolectric.buildActivity(LauncherActivity.class).setup();

        assertTrue(waitUntil(() -> !stored.contains("cz.skeleton.errorreport.message")));
        String report = AppFixture.text(lastReceived("report"));
        assertTrue(report, report.contains(">No voice engine</Error>"));
        // The report carries the stack trace, so the name of this test method appears in it.
        assertTrue(report, report.contains("ErrorReportTest.aStoredCrashIsSentAtTheNextLaunch"));
    }

    /** The job tests pass on any number read from the replies; these must be the values the server sent. */
    @Test
    public void theSettingsAndTheReportIdAreReadFromTheReplies() throws Exception {
        // Built directly, with a service address and an XML namespace, so that the test sees the
        // parsed replies rather than the app's use of them.
        SkeletonErrorsWebRepository repository = new SkeletonErrorsWebRepository(app,
                "https://app.reports.example/ReportError/ReportError.svc", "http://app.reports.example/");

        WSSettings settings = repository.getSettings();
        int id = repository.sendReport(new ReportInput()).getID();

        // These are the settings the server returns; the test fails if the values are not taken
        // from the reply.
        assertEquals(64, settings.getMaxRequestSize());
        assertEquals(25, settings.getRequestExpense());
        // The server names each received report file after the ID it returns, so the two must
        // match.
        assertEquals(lastReceived("report").getName(), "report-" + id + ".xml");
    }
}
