package com.sylelor.app.error_report.models

@androidx.annotation.Keep
internal class ReportInput {
    var ID_APLIKACE: String? = null
    var Error: String? = null
    var StackTrace: String? = null
    var Comment: String? = null
    var Email: String? = null
    var IsHidden: Boolean? = null
    var Logs: Array<FileInfo?>? = null
    var BackupData: Array<Byte?>? = null
    var ScreenData: Array<Byte?>? = null
    var OSName: String? = null
    var OSVersion: String? = null
    var OSEdition: String? = null
    var SPVersion: String? = null
    var CPU: String? = null
    var AvailableMemory: ULong = 0u
    var TotalMemory: ULong = 0u
}
