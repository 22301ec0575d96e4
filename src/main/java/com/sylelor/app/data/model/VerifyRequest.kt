/*
 * Groups a name with the purchase tokens it carries.
 */
package com.sylelor.app.data.model

data class VerifyRequest(
        val name: String,
        val purchases: List<PurchaseToken>
)
