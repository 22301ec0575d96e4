package com.sylelor.app.analytics

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Logger shared by this package; named after FirebaseAnalyticsHelper so its errors group under
 * that class.
 */
internal val log: Logger = LoggerFactory.getLogger(FirebaseAnalyticsHelper::class.java)
