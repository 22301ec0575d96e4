/*
 * Typed billing-setup errors, each with a message for logs and a string resource id for users.
 * Callers build them through the companion factories and read messageId to show a localized error.
 */
package com.sylelor.app.billing

import com.sylelor.app.R

/**
 * Because the class is sealed and its constructor is private, the only subclasses are the five
 * nested here, so a when over them can be exhaustive.
 */
sealed class BillingException private constructor(msg: String) : Exception(msg) {

    class NotInitialized : BillingException("Billing setup is not finished") {
        override val messageId: Int
            get() = R.string.error_message_billing_initialization
    }

    class Disconnected : BillingException("Billing service disconnected") {
        override val messageId: Int
            get() = R.string.error_message_purchase_disconnected
    }

    /**
     * As data classes, two Setup or Details errors are equal when their codes match;
     * NotInitialized and Disconnected compare by identity.
     */
    data class Setup(val code: Int) : BillingException("Billing service setup finished unexpectedly.") {
        override val messageId: Int
            get() = R.string.error_message_billing_setup
    }

    data class Details(val code: Int) : BillingException("Unable to load sku details") {
        override val messageId: Int
            get() = R.string.error_message_billing_details
    }

    /**
     * sku is private but still appears in the message, e.g. "Missing details for sku=abc."
     */
    data class MissingDetail(private val sku: String) : BillingException("Missing details for sku=$sku.") {
        override val messageId: Int
            get() = R.string.error_message_billing_detail_missing
    }

    /**
     * This is only a fallback, since each nested subclass overrides it.
     */
    open val messageId: Int
        get() = R.string.error_message_general

    companion object {
        fun disconnected(): Disconnected = Disconnected()
        fun setup(code: Int): Setup = Setup(code)
        fun details(code: Int): Details = Details(code)
        fun missingDetail(sku: String): MissingDetail = MissingDetail(sku)
        fun notInitialized(): NotInitialized = NotInitialized()
    }
}
