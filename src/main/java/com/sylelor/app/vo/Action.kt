/*
 * A sealed set of actions: BUY holds an Activity and TRY holds text. The other cases are
 * singletons.
 */
package com.sylelor.app.vo

import android.app.Activity

sealed class Action {

    companion object {

        fun buy(activity: Activity?): Action {
            return BUY(activity)
        }

        fun makeTry(text: String): Action {
            return TRY(text)
        }
    }

    class BUY(var activity: Activity?): Action()
    object DOWNLOAD: Action()
    object CANCEL: Action()
    data class TRY(val text: String): Action()
    object STOP: Action()
    object UNPERMITTED: Action()
}
