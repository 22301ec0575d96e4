/*
 * Compile-time constants shared across the app: service base URLs, the general preferences file
 * name, an account type pattern, text-to-speech service credentials and an image version number.
 */
package com.sylelor.app

object Constants {

    const val SERVER_API_BASE_URL = "https://apps.company.example/"

    //Voice Image
    const val IMAGE_VERSION = 6
    const val PREFS_NAME = "general_prefs"

    const val ACCOUNTS_PATTERN = "com.google"

    const val TTS_SERVER_API_URL = "https://services.company.example/tts/v3/"
    const val TTS_SERVER_API_USERNAME = "<TTS_SERVER_API_USERNAME>"
    const val TTS_SERVER_API_PASSWORD = "<TTS_SERVER_API_PASSWORD>"

    const val FLAG_BASE_URL = "https://download.company.example/android-tts/flags/"
}
