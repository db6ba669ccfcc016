/*
 * Converts dates for display. It parses a string by a pattern into epoch milliseconds, and it maps
 * a date string or a millisecond timestamp to a Chinese weekday label.
 */
package com.galmera.cloud.utils

import com.galmera.cloud.ui.wheel.datapicker.DateUtil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object CandyTimeUtils {

    /**
     * Ordered Sunday first so that Calendar.DAY_OF_WEEK minus one indexes it; for example, SUNDAY
     * (1) gives WEEK[0].
     */
    var WEEK: Array<String> = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    /**
     * 一周的天数
     */
    val WEEKDAYS = 7

    fun dateToTimeStamp(time: String, pattern: String): Long {
        val format = SimpleDateFormat(pattern, Locale.CHINA)
        try {
            val date = format.parse(time)
            return date.time
        } catch (e: ParseException) {
            // Unparseable input yields 0 rather than throwing.
            return 0
        }
    }

    /**
     * 将日期转换成为星期
     *
     * @param date 日期字符串
     * @param pattern 日期格式
     * @return 星期
     */
    fun dateToWeek(date: String, pattern: String): String? {
        val cal = Calendar.getInstance()
        val date1 = DateUtil.formatDateStr(date, pattern)
        cal.time = date1
        val w = cal.get(Calendar.DAY_OF_WEEK)
        return if (w >= 1 && w <= WEEKDAYS) WEEK[w - 1] else null
    }

    /**
     * 将时间戳转换成为星期
     *
     * @param date 毫秒时间戳
     * @return 星期
     */
    fun dateToWeek(date: Long): String? {
        val cal = Calendar.getInstance()
        cal.timeInMillis = date
        val w = cal.get(Calendar.DAY_OF_WEEK)
        // Same lookup as the string overload, except that an out-of-range value returns an empty
        // string instead of null.
        return if (w >= 1 && w <= WEEKDAYS) WEEK[w - 1] else ""
    }
}
