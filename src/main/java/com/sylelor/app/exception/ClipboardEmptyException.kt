/*
 * Declares an exception whose message always reports an empty clipboard.
 */
package com.sylelor.app.exception

class ClipboardEmptyException : Exception("Clipboard empty")
