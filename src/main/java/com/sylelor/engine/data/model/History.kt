package com.sylelor.engine.data.model

/**
 * History model.
 */

data class History(
        val id: String,
        val text: String,
        val count: Int,
        val favorite: Boolean,
        val timestamp: Long,
        val active: Boolean
) {
    companion object {
        /**
         * New entries start with count 1, not favorite, active, stamped now.
         */
        fun create(id: String, text: String) = History(
                id,
                text,
                1,
                false,
                System.currentTimeMillis(),
                true
        )
    }
}
