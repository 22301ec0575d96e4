/*
 * Holds the ID of a report; it is null until assigned.
 */
package com.sylelor.app.error_report.models

@androidx.annotation.Keep
internal class ReportOutput {
    var ID: Int? = null
}
