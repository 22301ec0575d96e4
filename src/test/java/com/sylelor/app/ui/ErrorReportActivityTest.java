package com.sylelor.app.ui;

import static com.sylelor.app.ui.AppFixture.click;
import static com.sylelor.app.ui.AppFixture.root;
import static com.sylelor.app.ui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sylelor.app.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportActivityTest {

    @Test
    public void sendsTheNoteAndEmailBehindTheLoadingLayout() throws Exception {
        ErrorReportActivity activity = Robolectric.buildActivity(ErrorReportActivity.class).setup().get();
        EditText note = activity.findViewById(R.id.noteEditText);
        note.setText("The voice stopped mid-sentence.");
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("user@example.com");
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(note, 0);

        click(root(activity), activity.getString(R.string.error_report_send));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        View loading = activity.findViewById(R.id.loadingLayout);
        assertTrue(loading.isShown());

        waitUntil("the report is answered", () -> loading.getVisibility() == View.GONE);
        String sent = activity.getString(R.string.message_report_sent);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(Arrays.asList(sent, activity.getString(R.string.message_report_didnt_send)).contains(toast));
        assertEquals(sent.equals(toast), activity.isFinishing());
    }
}
