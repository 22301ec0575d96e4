/*
 * Upload progress values posted through the preference ViewModel's notification stream.
 */
package com.sylelor.app.ui.preference

enum class UploadState {
    CANCEL,
    START,
    FINISH
}
