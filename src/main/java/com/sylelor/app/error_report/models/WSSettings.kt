package com.sylelor.app.error_report.models

@androidx.annotation.Keep
internal class WSSettings {
    var MaxRequestSize = 0
    var RequestExpense = 0
}
