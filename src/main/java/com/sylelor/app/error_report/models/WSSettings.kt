/*
 * Holds maxRequestSize and requestExpense integers, both zero by default.
 */
package com.sylelor.app.error_report.models

@androidx.annotation.Keep
internal class WSSettings {
    var maxRequestSize = 0
    var requestExpense = 0
}
