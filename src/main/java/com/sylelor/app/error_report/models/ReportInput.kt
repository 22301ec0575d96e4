/*
 * Mutable error-report payload holding the error text, stack trace, comment, email, attachments
 * and OS, CPU and memory details; @Keep stops shrinking from removing or renaming it.
 */
package com.sylelor.app.error_report.models

@androidx.annotation.Keep
internal class ReportInput {
    var ID_APLIKACE: String? = null
    var error: String? = null
    var stackTrace: String? = null
    var comment: String? = null
    var email: String? = null
    var IsHidden: Boolean? = null
    var logs: Array<FileInfo>? = null
    var backupData: Array<Byte?>? = null
    var ScreenData: Array<Byte?>? = null
    var OSName: String? = null
    var OSVersion: String? = null
    var OSEdition: String? = null
    var SPVersion: String? = null
    var CPU: String? = null
    /**
     * Both memory sizes stay 0 unless set.
     */
    var availableMemory: ULong = 0u
    var totalMemory: ULong = 0u
}
