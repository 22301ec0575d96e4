/*
 * Wraps the error-report service's two calls, GetSettings and Report, behind one endpoint and
 * namespace. Each call builds a new SOAP manager with the IReportError interface.
 */
package com.sylelor.app.error_report

import android.content.Context
import com.sylelor.app.error_report.models.ReportInput
import com.sylelor.app.error_report.models.ReportOutput
import com.sylelor.app.error_report.models.WSSettings

internal class SkeletonErrorsWebRepository(
    private val context: Context,
    webServiceURL: String,
    xmlNamespace: String
) {
    private var _webServiceURL: String = webServiceURL
    private var _xmlNamespace: String = xmlNamespace
    private val webServiceInterface = "IReportError"

    fun sendReport(input: ReportInput): ReportOutput?{
        val soapManager = ErrorReportSoapManager(
            context,
            _webServiceURL,
            _xmlNamespace,
            SoapManager.SoapVersion.Unspecified, webServiceInterface)
        // The report call, which carries the log data, gets a timeout of 120, against 20 for the
        // settings call. The unit is whatever SoapManager.setTimeout expects.
        soapManager.setTimeout(120)
        return soapManager.sendRequest("Report", input)
    }

    fun getSettings(): WSSettings?{
        val soapManager = SettingsSoapManager(
            context,
            _webServiceURL,
            _xmlNamespace,
            SoapManager.SoapVersion.Unspecified, webServiceInterface)
        soapManager.setTimeout(20)
        return soapManager.sendRequest("GetSettings")
    }
}
