/*
 * Typed purchase-flow failures. Each one has a fixed log message except Unknown, whose message and
 * numeric code come from the caller. messageId maps each type to a user-facing string resource.
 * The companion factories return the base type, so callers handle any failure the same way.
 */
package com.sylelor.app.billing

import com.sylelor.app.R

sealed class PurchaseException private constructor(msg: String) : Exception(msg) {

    class AlreadyOwned : PurchaseException("Item is already owned.")

    class ItemUnavailable : PurchaseException("Item is not available for purchase.")

    class Canceled : PurchaseException("User canceled the purchase flow.")

    class Unavailable : PurchaseException("Billing service unavailable.")

    class Disconnected : PurchaseException("Service disconnected.")

    /**
     * The caller's msg becomes the exception message, and equality compares both msg and code, so
     * unknown("x", 6) equals another unknown("x", 6).
     */
    data class Unknown(private val msg: String, val code: Int) : PurchaseException(msg)

    class Verification : PurchaseException("Got a purchase but unable to verify.")

    class NotVerified : PurchaseException("Got a purchase but signature is bad.")

    /**
     * The resource is chosen by a type test rather than by per-subclass overrides. Unknown has no
     * branch of its own and falls through to else, so it gets the generic unknown-purchase
     * message.
     */
    open val messageId: Int
        get() = when (this) {
            is AlreadyOwned -> R.string.error_message_purchase_already_owned
            is Canceled -> R.string.error_message_purchase_cancel
            is Unavailable -> R.string.error_message_purchase_unavailable
            is Disconnected -> R.string.error_message_purchase_disconnected
            is Verification -> R.string.error_message_purchase_verification
            is NotVerified -> R.string.error_message_purchase_not_verified
            is ItemUnavailable -> R.string.error_message_purchase_item_unavailable
            else -> R.string.error_message_purchase_unknown
        }



    /**
     * Each factory builds a new instance whose static type is PurchaseException, so call sites
     * don't depend on which subclass was created.
     */
    companion object {
        fun alreadyOwned(): PurchaseException = AlreadyOwned()
        fun canceled(): PurchaseException = Canceled()
        fun unavailable(): PurchaseException = Unavailable()
        fun disconnected(): PurchaseException = Disconnected()
        fun unknown(msg: String, code: Int): PurchaseException = Unknown(msg, code)
        fun verification(): PurchaseException = Verification()
        fun notVerified(): PurchaseException = NotVerified()
        fun itemUnavailable(): PurchaseException = ItemUnavailable()
    }
}
