package com.sylelor.app.data.model

/**
 * The server's answer for one purchase of a verify batch: the product id and whether its purchase
 * is valid.
 */
data class VerifyResponse(val id: String, val valid: Boolean)
