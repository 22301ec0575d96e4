/*
 * Wraps the outcome of a data request as success with data, failure with a throwable, or loading
 * with a `LoadingState`. The companion factories return the base type so results can be matched
 * exhaustively.
 */
package com.sylelor.app.vo

sealed class Resource<T> {
    data class Success<T>(val data: T) : Resource<T>() {
        override fun toString(): String {
            return "Resource.Success{data=$data}"
        }
    }
    data class Failure<T>(val e: Throwable) : Resource<T>() {
        override fun toString(): String {
            return "Resource.Failure{e=$e}"
        }
    }
    /**
     * Keeps the data class default `toString`, unlike the other two cases.
     */
    data class Loading<T>(val state: LoadingState) : Resource<T>()

    companion object {
        fun <T> success(data: T): Resource<T> {
            return Success<T>(
                data = data
            )
        }
        fun <T> failure(e: Throwable): Resource<T> {
            return Failure<T>(
                e = e
            )
        }
        fun <T> loading(state: LoadingState): Resource<T> {
            return Loading<T>(
                state = state
            )
        }
    }
}
