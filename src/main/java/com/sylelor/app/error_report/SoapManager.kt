/*
 * Wraps caller-supplied XML in a SOAP 1.1 or 1.2 envelope, posts it with OkHttp and returns the
 * status code and body as a ServerResponse. Subclasses call sendRequest with a method name. The
 * envelope builder is chosen through createXmlMessage by soapVersion, which init resolves once.
 * The SOAPAction header is built from xmlNamespace, webserviceInterface and the method name. Calls
 * that throw are retried recursively while the attempt count is below maxRecursiveCount and
 * isOnline finds a usable network. setTimeout only affects sendRequest calls made after it.
 */
package com.sylelor.app.error_report

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

import com.sylelor.app.error_report.models.ServerResponse

import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val log: Logger =
    LoggerFactory.getLogger(SoapManager::class.java)!!

internal abstract class SoapManager(
    protected val context: Context,
    private val webServiceURL: String,
    private var xmlNamespace: String,
    soapVersion: SoapVersion = SoapVersion.Unspecified,
    private var webserviceInterface: String = "IApplicationWebservice",
) {
    /**
     * Unspecified tells init to pick the version from the URL instead.
     */
    internal enum class SoapVersion {
        Unspecified,
        Soap11,
        Soap12
    }

    /**
     * Always Soap11 or Soap12 once init has run, never Unspecified.
     */
    private var soapVersion: SoapVersion = SoapVersion.Unspecified
    private var secondsTimeout = 10

    init {
        this.soapVersion = if (soapVersion == SoapVersion.Unspecified) {
            if (webServiceURL.contains("https")) {
                SoapVersion.Soap12
            } else {
                SoapVersion.Soap11
            }
        } else {
            soapVersion
        }
    }

    /**
     * Namespace that both builders write into xmlns:soap, so the envelope matches the version and
     * Content-Type used for the request.
     */
    private val soapNamespace: String
        get() = if (this.soapVersion == SoapVersion.Soap12) {
            "http://www.w3.org/2003/05/soap-envelope"
        } else {
            "http://schemas.xmlsoap.org/soap/envelope/"
        }

    /**
     * Each sendRequest builds its own client from secondsTimeout, so a new value applies from the
     * next call.
     */
    fun setTimeout(timeoutSec: Int) {
        secondsTimeout = timeoutSec
    }

    /**
     * With recursiveCount starting at 0, attempts 0, 1, 2 and 3 are made before the exception is
     * rethrown, so four calls in total.
     */
    private val maxRecursiveCount = 3

    protected fun sendRequest(
        methodName: String,
        xmlData: String?,
        recursiveCount: Byte,
    ): ServerResponse {
        val xmlMessage = createXmlMessage(methodName, xmlData)
        val uri = URL(webServiceURL)
        var response: ServerResponse

        log.info("sendRequest - start\ninput:\nrecursiveCount:$recursiveCount,webServiceURL:$webServiceURL")

        // Integer math on the default of 10 gives a write timeout of 10/3 = 3 s and a read timeout
        // of 10/1.5 = 6.67, truncated to 6 s. The connect timeout stays at OkHttp's default.
        val client =
            OkHttpClient.Builder().writeTimeout((secondsTimeout / 3).toLong(), TimeUnit.SECONDS)
            .readTimeout(
                (secondsTimeout.toDouble() / 1.5).toLong(), TimeUnit.SECONDS)
            .build()

        // SOAP 1.2 is sent as application/soap+xml and 1.1 as text/xml.
        val mediaType =
            if (soapVersion == SoapVersion.Soap12) "application/soap+xml" else "text/xml"
        val contentType = mediaType.toMediaType()

        val body = xmlMessage.toRequestBody(contentType)

        val request = Request.Builder()
            .header(
                "SOAPAction", xmlNamespace.trimEnd('/') + "/" + webserviceInterface + "/" + methodName
            ).url(uri).post(body).build()

        try {
            // A non-2xx status does not throw. It comes back with isSuccessStatusCode false and is
            // not retried; only exceptions from execute or from reading the body reach the catch.
            val res = client.newCall(request).execute()
            response = ServerResponse()
            val resBody: String? = res?.body?.string()
            response.response = resBody
            response.statusCode = res.code
            response.isSuccessStatusCode = res.isSuccessful

        } catch (ex: Exception) {
            log.error("sendRequest - recursiveCount: $recursiveCount", ex)
            // Retry while attempts remain and the device is still online
            if (recursiveCount < maxRecursiveCount && isOnline(this.context)) {
                response = sendRequest(methodName, xmlData, (recursiveCount + 1).toByte())
            } else {
                // When attempts are used up or no network is found, this level's exception
                // propagates to the caller.
                throw ex
            }
        }
        log.info("sendRequest - end\noutput:\nstatusCode:${response.statusCode},isSuccessStatusCode:${response.isSuccessStatusCode}")
        return response
    }

    /**
     * On API 23+, the active network counts only if it has cellular, Wi-Fi or Ethernet transport,
     * and a null network or capabilities give false. Older versions use NetworkInfo.isConnected.
     */
    private fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val nw = cm.activeNetwork
            val actNw = cm.getNetworkCapabilities(nw)
            return actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || actNw.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI) || actNw.hasTransport(
                NetworkCapabilities.TRANSPORT_ETHERNET))

        } else {
            val nwInfo: NetworkInfo? = cm.activeNetworkInfo
            return nwInfo != null && nwInfo.isConnected
        }
    }

    private fun createXmlMessage(methodName: String?, xmlData: String?): String {
        if (this.soapVersion == SoapVersion.Soap12) {
            return createXmlMessage12(
                xmlNamespace, webServiceURL, methodName, xmlData)
        } else {
            return createXmlMessage11(methodName, xmlData)
        }
    }

    /**
     * xmlData is inserted verbatim as the method element's content, so it must already be
     * well-formed XML. Null gives an empty element.
     */
    private fun createXmlMessage11(methodName: String?, xmlData: String?): String {
        val bld = StringBuilder()
        bld.append("<?xml version=\"1.0\" encoding=\"utf-8\"?> \n")
            .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \n")
            .append("xmlns:xsd = \"http://www.w3.org/2001/XMLSchema\" \n")
            .append("xmlns:soap=\"").append(soapNamespace).append("\" > \n").append("<soap:Body>\n")
            .append('<').append(methodName).append(" xmlns=\"").append(xmlNamespace)
            .append("\"> \n").append(if ((xmlData != null)) (xmlData + " \n") else "\n")
            .append("</").append(methodName).append("> \n").append("</soap:Body> \n")
            .append("</soap:Envelope>")
        return bld.toString()
    }

    /**
     * Adds WS-Addressing headers: Action mirrors the SOAPAction header and MessageID is a new
     * random UUID on every call, retries included. ReplyTo is the anonymous address and To is the
     * service URL.
     */
    private fun createXmlMessage12(
        namespaceName: String, url: String, methodName: String?, xmlData: String?,
    ): String {
        val bld = StringBuilder()
        bld.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
            .append("<soap:Envelope xmlns:soap=\"").append(soapNamespace).append("\"\n")
            .append("xmlns:a=\"http://www.w3.org/2005/08/addressing\"> \n").append("<soap:Header>\n")
            .append("<a:Action soap:mustUnderstand=\"1\"> \n").append(namespaceName.trimEnd('/'))
            .append('/').append(webserviceInterface).append('/').append(methodName).append(" \n")
            .append("</a:Action> \n").append("<a:MessageID> \n").append("")
            .append(UUID.randomUUID()).append(" \n").append("</a:MessageID> \n")
            .append("<a:ReplyTo> \n").append("<a:Address> \n")
            .append("http://www.w3.org/2005/08/addressing/anonymous \n").append("</a:Address> \n")
            .append("</a:ReplyTo> \n").append("<a:To soap:mustUnderstand=\"1\"> \n").append(url)
            .append(" \n").append("</a:To> \n").append("</soap:Header> \n").append("<soap:Body> \n")
            .append('<').append(methodName).append(" xmlns=\"").append(namespaceName).append("\"> \n")
            .append(if ((xmlData != null)) (xmlData + " \n") else "\n").append("</")
            .append(methodName).append("> \n").append("</soap:Body> \n")
            .append("</soap:Envelope>")
        return bld.toString()
    }
}
