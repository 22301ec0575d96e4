/*
 * Pairs an id with its purchase token string.
 */
package com.sylelor.app.data.model

data class PurchaseToken(val id: String, val token: String)
