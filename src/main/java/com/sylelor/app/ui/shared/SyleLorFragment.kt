package com.sylelor.app.ui.shared

import androidx.fragment.app.Fragment
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Base of the app's fragments; gives each a logger named after its class.
 */
open class SyleLorFragment : Fragment() {
    /**
     * javaClass is the runtime subclass, so each fragment logs under its own name.
     */
    protected val log: Logger = LoggerFactory.getLogger(javaClass)
}
