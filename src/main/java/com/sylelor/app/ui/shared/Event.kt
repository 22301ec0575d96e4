package com.sylelor.app.ui.shared

import androidx.lifecycle.Observer

/**
 * Data exposed through a LiveData that represents a one-time event, such as a navigation or a
 * message: it is handled once, later observers only peek at it.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns the content and marks it handled; null once it has been handled.
     */
    fun getContentIfNotHandled(): T? {
        // The first caller gets the content and every later caller gets null, so the value is
        // consumed once however many observers see the event.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it has already been handled.
     */
    fun peekContent(): T = content
}

/**
 * An Observer of Events that calls onEvent only for content not handled yet.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        // A null event, or one already handled, calls nothing.
        event?.getContentIfNotHandled()?.let { value ->
            onEvent(value)
        }
    }
}
