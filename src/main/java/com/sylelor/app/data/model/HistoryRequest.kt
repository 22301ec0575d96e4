/*
 * Carries a name, a token and simple history items as one value.
 */
package com.sylelor.app.data.model

import com.sylelor.engine.data.model.SimpleHistory

data class HistoryRequest(
    val name: String,
    val items: List<SimpleHistory>,
    val token: String
)
