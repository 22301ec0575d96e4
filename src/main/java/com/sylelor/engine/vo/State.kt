/*
 * Enumerates six named states, each with its own constant.
 */
package com.sylelor.engine.vo

enum class State {
    DISABLED,
    TO_BUY,
    TO_DOWNLOAD,
    AVAILABLE,
    TO_UPDATE,
    DEFAULT
}
