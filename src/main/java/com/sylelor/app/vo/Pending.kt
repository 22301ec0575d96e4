/*
 * Gives the reasons a download can be pending, each mapped to a string resource for its message.
 */
package com.sylelor.app.vo

import com.sylelor.app.R

enum class Pending(
    val id: Int
) {
    CANCELING(id = R.string.pending_status_message_canceling),
    CHECKING(id = R.string.pending_status_message_checking),
    UNKNOWN(id = R.string.pending_status_message_unknown),
    WAITING(id = R.string.pending_status_message_waiting)
}
