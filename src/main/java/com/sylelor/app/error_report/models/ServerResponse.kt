package com.sylelor.app.error_report.models

/**
 * A web service's reply: its body, HTTP status code and whether that code means success.
 */
internal class ServerResponse {
    var response: String? = null
    /**
     * Holds 0, no body and not successful until a reply fills them in.
     */
    var statusCode = 0
    var isSuccessStatusCode = false
}
