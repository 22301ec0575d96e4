/*
 * Creates a single instance of T lazily, on the first getInstance call, using a creator that takes
 * one argument; double-checked locking on the volatile field keeps concurrent first calls from
 * creating it twice.
 */
package com.sylelor

open class SingletonHolder<out T, in A>(creator: ((A) -> T)) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                // Only the first successful call's argument is used; later arguments are ignored.
                val created = creator!!(arg)
                instance = created
                // The creator is dropped after use, so it and anything it captures can be
                // collected; it is never reached again because instance is now set.
                creator = null
                created
            }
        }
    }
}
