/*
 * Carries one file's bytes and nazev; ReportInput.logs holds an array of these.
 */
package com.sylelor.app.error_report.models

@androidx.annotation.Keep
internal class FileInfo {
    var data: ByteArray? = null
    var nazev: String? = null
}
