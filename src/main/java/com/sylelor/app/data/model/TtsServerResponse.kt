/*
 * Holds the uri string returned by the TTS server.
 */
package com.sylelor.app.data.model

data class TtsServerResponse(val uri: String)
