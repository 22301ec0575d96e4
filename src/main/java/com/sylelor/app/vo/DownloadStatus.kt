/*
 * Models a download's lifecycle as success, pending, error, single-item progress or a batch of
 * progress entries, each keyed by an id except the batch. Most companion factories return the base
 * type so callers match every case in one `when`, while `progress` returns `Progress` so results
 * can be collected into a batch payload.
 */
package com.sylelor.app.vo

sealed class DownloadStatus(open val id: String = "") {
    /**
     * Stays 0 unless a subclass overrides it, as `Pending` and `Progress` do.
     */
    open val value: Int = 0

    data class Success(override val id: String, val timestamp: Long): DownloadStatus(id)

    data class Pending(override val id: String, val reason: com.sylelor.app.vo.Pending, val timestamp: Long): DownloadStatus(id) {
        /**
         * Reports 100 only for CHECKING, and every other reason falls back to the base value of 0.
         */
        override val value: Int
            get() = when (reason) {
                com.sylelor.app.vo.Pending.CHECKING -> 100
                else -> super.value
            }
    }

    data class Error(override val id: String, val throwable: Throwable, val timestamp: Long): DownloadStatus(id)

    data class Progress(override val id: String, val current: Long, val total: Float): DownloadStatus(id) {
        override fun toString(): String {
            return "$value %"
        }

        /**
         * Long divided by Float yields a Float ratio, e.g. current 50 and total 200f give 0.25 ×
         * 100 = 25, and `toInt` truncates, so 99.9 becomes 99.
         */
        override val value: Int
            get() = ((current / total) * 100).toInt()
    }

    /**
     * Has no id of its own, so it keeps the base default.
     */
    data class BatchProgress(val payload: List<Progress>, val timestamp: Long): DownloadStatus()

    companion object {
        fun success(id: String, timestamp: Long): DownloadStatus = Success(id, timestamp)

        fun pending(id: String, reason: com.sylelor.app.vo.Pending, timestamp: Long): DownloadStatus = Pending(id, reason, timestamp)

        fun error(id: String, throwable: Throwable, timestamp: Long): DownloadStatus = Error(id, throwable, timestamp)

        fun progress(id: String, current: Long, total: Float): Progress = Progress(id, current, total)

        fun batchProgress(payload: List<Progress>, timestamp: Long): DownloadStatus = BatchProgress(payload, timestamp)
    }
}
