/*
 * Fetches the service settings with no request body and reads MaxRequestSize and RequestExpense
 * from the reply into a WSSettings, returning null on a non-success status. ErrorManager uses the
 * two values to compute its log byte budget.
 */
package com.sylelor.app.error_report

import android.content.Context
import com.sylelor.app.error_report.models.WSSettings
import org.slf4j.LoggerFactory

private val log = LoggerFactory.getLogger(SettingsSoapManager::class.java)

internal class SettingsSoapManager(
    context: Context,
    webServiceURL: String,
    xmlNamespace: String,
    soapVersion: SoapManager.SoapVersion = SoapManager.SoapVersion.Unspecified,
    webserviceInterface: String = "IApplicationWebservice"
) :
    SoapManager(
        context,
        webServiceURL,
        xmlNamespace,
        soapVersion,
        webserviceInterface) {

    fun sendRequest(methodName: String): WSSettings? {
        val methodResponse = sendRequest(methodName, null, 0)
        if (!methodResponse.isSuccessStatusCode)
            return null
        else {
            // Each value is the text after the first occurrence of its tag name, trimmed of angle
            // brackets and slashes. A missing tag or non-numeric text throws.
            val maxRequestSize = methodResponse.response!!
                .split("a:MaxRequestSize")[1]
                .trim(*charArrayOf('<', '/', '>'))
            val requestExpense = methodResponse.response!!
                .split("a:RequestExpense")[1]
                .trim(*charArrayOf('<', '/', '>'))
            log.info("sendRequest - result - MaxRequestSize:${maxRequestSize}, RequestExpense:${requestExpense}")
            val settings = WSSettings()
            settings.maxRequestSize = maxRequestSize.toInt()
            settings.requestExpense = requestExpense.toInt()
            return settings
        }
    }
}
