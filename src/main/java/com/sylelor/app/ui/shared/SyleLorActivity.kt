package com.sylelor.app.ui.shared

import androidx.appcompat.app.AppCompatActivity
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Base of the app's activities that need no injection of their own; gives each a logger named
 * after its class.
 */
open class SyleLorActivity : AppCompatActivity() {
    /**
     * javaClass is the runtime subclass, so each activity logs under its own name.
     */
    val log: Logger = LoggerFactory.getLogger(javaClass)
}
