/*
 * Throwable whose message carries the JSON error report posted to CrashReport.
 */
package com.galmera.cloud.merchants.biz

class ApiReportErrorInfoException(message: String) : Throwable(message)
