/*
 * Two delete modes: every history entry at once, or one entry.
 */
package com.sylelor.app.ui.history

enum class DeleteType {
    ALL,
    SINGLE
}
