package com.sylelor.app.error_report.models

@androidx.annotation.Keep
internal class FileInfo {
    var Data: ByteArray? = null
    var Nazev: String? = null
}
