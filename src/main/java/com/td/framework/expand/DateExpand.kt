/*
 * Formats a Long timestamp into a date string using DateUtils.FORMAT_1.
 */
package com.td.framework.expand

import com.td.framework.utils.DateUtils

/**
 * 时间戳转字符串
 *
 * 时间戳转yyyy-MM-dd,2020-10-10
 */
inline fun Long.toDateYearMonthDayForDash(): String {
    return DateUtils.getTimeString(this, DateUtils.FORMAT_1)
}
