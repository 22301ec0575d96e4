/*
 * Declares a ConnectException subtype carrying whatever message the caller supplies.
 */
package com.sylelor.app.exception

import java.net.ConnectException

class MissingNetworkException(msg: String) : ConnectException(msg)
