/*
 * Turns a ReportInput into the reportInput XML body, sends it through the inherited SOAP call and
 * reads the new report ID out of the reply. The public sendRequest builds the XML, escaping string
 * fields and embedding log files as Base64. It then hands the XML to the private overload, which
 * calls the three-argument SoapManager.sendRequest and parses the response text. A non-success
 * status yields null, and a reply that cannot be parsed throws to the caller.
 */
package com.sylelor.app.error_report

import android.content.Context
import android.util.Base64
import com.sylelor.app.error_report.models.FileInfo
import com.sylelor.app.error_report.models.ReportInput
import com.sylelor.app.error_report.models.ReportOutput
import org.slf4j.LoggerFactory

private val log = LoggerFactory.getLogger(ErrorReportSoapManager::class.java)

internal class ErrorReportSoapManager(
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

    fun sendRequest(methodName: String, input: ReportInput): ReportOutput? {
        // String fields go through escapeXml, while the memory values and IsHidden are inserted as
        // they are. A null string field becomes the text null. CPU, OSEdition and SPVersion are
        // always sent as empty elements, whatever the input holds.
        val xmlData = "<reportInput xmlns:data=\"http://schemas.datacontract.org/2004/07/Skeleton.Framework\">\n" +
                "<AvailableMemory xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\">${input.availableMemory}</AvailableMemory>\n" +
                "<CPU xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\" />\n" +
                "<Comment xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\">${escapeXml(input.comment)}</Comment>\n" +
                "<Email xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\">${escapeXml(input.email)}</Email>\n" +
                "<Error xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\">${escapeXml(input.error)}</Error>\n" +
                "<ID_APLIKACE xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\">${escapeXml(input.ID_APLIKACE)}</ID_APLIKACE>\n" +
                "<IsHidden xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\">${input.IsHidden}</IsHidden>\n" +
                "<Logs xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\">\n${getFileInfoXml(input.logs)}</Logs>\n" +
                "<OSEdition xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\" />\n" +
                "<OSName xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\">${escapeXml(input.OSName)}</OSName>\n" +
                "<OSVersion xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\">${escapeXml(input.OSVersion)}</OSVersion>\n" +
                "<SPVersion xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\" />\n" +
                "<StackTrace xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\">${escapeXml(input.stackTrace)}</StackTrace>\n" +
                "<TotalMemory xmlns=\"http://schemas.datacontract.org/2004/07/Skeleton.ReportError\">${input.totalMemory}</TotalMemory>\n" +
                "</reportInput>"

        return sendRequest(methodName, xmlData)
    }

    // Escapes text placed into XML element content
    private fun escapeXml(value: Any?): String =
        value.toString()
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")

    // Produces one FileInfo element per file, with its data Base64-encoded. A null array gives an
    // empty string, which leaves the Logs element holding only a line break. Base64.DEFAULT also
    // breaks the encoded text into lines.
    private fun getFileInfoXml(files: Array<FileInfo>?): String{
        var resultXml = ""
        if (files != null)
            files.forEach {
                val base64String = Base64.encodeToString(it.data, Base64.DEFAULT)

                resultXml += "<FileInfo>\n" +
                        "<Data>${base64String}</Data>\n" +
                        "<Nazev>${it.nazev}</Nazev>\n" +
                        "</FileInfo>\n"
            }
        return resultXml
    }

    // This private overload is chosen by its String argument and is reached only from the public
    // sendRequest.
    private fun sendRequest(methodName: String, xmlData: String): ReportOutput? {
        val methodResponse = sendRequest(methodName, xmlData, 0)

        if (!methodResponse.isSuccessStatusCode)
            return null
        else {
            // The ID is the text after the first a:ID. For a reply containing <a:ID>42</a:ID>,
            // split yields the pieces before, >42</ and after, so element 1 is >42</ and trimming
            // the brackets and slash leaves 42. A reply without a:ID, or with a non-numeric value,
            // throws, and a null response fails on the non-null assertion.
            val id = methodResponse.response!!
                .split("a:ID")[1]
                .trim(*charArrayOf('<', '/', '>'))
            log.info("sendRequest - result - id:${id}")
            val output = ReportOutput()
            output.ID = id.toInt()
            return output
        }
    }
}
