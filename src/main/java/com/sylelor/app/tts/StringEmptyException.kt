/*
 * Exception type that only carries a message, adding no fields or behavior.
 */
package com.sylelor.app.tts

/**
 * The message goes straight to Exception, and no cause is attached.
 */
class StringEmptyException(msg: String) : Exception(msg)
