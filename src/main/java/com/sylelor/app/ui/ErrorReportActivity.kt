/*
 * Lets the user send an error report with a note and an email address. The click handler hides the
 * keyboard and shows a loading overlay. It then calls ErrorManager.sendReport on a new thread and
 * goes back to the UI thread to show a toast for the result.
 */
package com.sylelor.app.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast

import com.sylelor.app.R
import com.sylelor.app.error_report.ErrorManager
import com.sylelor.app.ui.shared.SyleLorActivity

class ErrorReportActivity : SyleLorActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error_report)
    }

    fun errorButton_onClick(view: View) {
        val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputManager.hideSoftInputFromWindow(
                view.windowToken,
                0
        )

        val layout = findViewById<RelativeLayout>(R.id.loadingLayout)
        layout.visibility = View.VISIBLE

        val errorManager = ErrorManager(this)

        // Both fields are read on the UI thread before the worker thread starts, because Android
        // views must only be touched from the UI thread.
        val note = findViewById<EditText>(R.id.noteEditText).text.toString()
        val userEmail = findViewById<EditText>(R.id.emailEditText).text.toString()
        Thread {
            val result = errorManager.sendReport(note, userEmail)
            log.info("ErrorReportResult: $result")
            runOnUiThread {
                if (result == ErrorManager.ReportResult.Success) {
                    Toast.makeText(this, R.string.message_report_sent, Toast.LENGTH_LONG).show()
                    // Only a successful send closes the screen. On failure the typed input stays,
                    // so the user can press the button again.
                    finish()
                } else {
                    Toast.makeText(this, R.string.message_report_didnt_send, Toast.LENGTH_LONG).show()
                }
                val loadingLayout = findViewById<RelativeLayout>(R.id.loadingLayout)
                loadingLayout.visibility = View.GONE
            }
        }.start()
    }
}
