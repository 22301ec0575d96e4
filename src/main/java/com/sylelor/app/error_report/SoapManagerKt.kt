@file:JvmName("SoapManagerKt")

package com.sylelor.app.error_report

import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val log: Logger =
    LoggerFactory.getLogger(SoapManager::class.java)!!
