/*
 * Formats a timestamp relative to today by comparing local calendar days. Same-day times use one
 * format, one day apart gives "昨天", up to six days gives the weekday name, and anything older gets
 * the full date. It also converts a formatted date string back to milliseconds.
 */
package com.galmera.cloud.power.utils

import com.td.framework.utils.DateUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object PowerRelativeDateFormat {
    private var ONE_HOUR: Long = 3600000

    private val ONE_WEEK = 24 * 7 * ONE_HOUR

    /**
     * @param format (时间类型)
     * @Description: 根据时间刻度格式化计算相对时间
     */
    fun getRelativeDate(date: Long, format: String? = null): String {
        // A timestamp of zero gives an empty string instead of a date.
        if (date == 0L) {
            return ""
        }
        val format = SimpleDateFormat(DateUtils.FORMAT_1, Locale.CHINA)
        // Formatting both times with FORMAT_1 and parsing them back trims each one to the
        // precision that FORMAT_1 keeps before the days are compared.
        val pastDate = format.parse(DateUtils.getTimeString(date, DateUtils.FORMAT_1))
        val nowDate = format.parse(DateUtils.getTimeString(Date().time, DateUtils.FORMAT_1))
        //将Date类型转成Calendar类型
        val calendarPastDate = Calendar.getInstance()
        // calendarPastDate holds the current time and calendarNowDate holds the given date, so the
        // difference below is the current day minus the given day.
        calendarPastDate.setTimeInMillis(nowDate!!.time)
        val calendarNowDate = Calendar.getInstance()
        calendarNowDate.setTimeInMillis(pastDate!!.time)
        //Calendar中的日期比较
        val calendarDayOfYearDiff = toLocalDays(calendarPastDate) - toLocalDays(calendarNowDate)
        // The day difference is taken as an absolute value, so a date the same number of days
        // ahead takes the same branch. For example, a timestamp from three local days ago gives 3,
        // which is below 7, so the weekday name is returned.
        return if (abs(calendarDayOfYearDiff) <= 0) {
            DateUtils.getTimeString(date, DateUtils.FORMAT_13)
        } else if (abs(calendarDayOfYearDiff) < 2) {
            "昨天"
        } else if (abs(calendarDayOfYearDiff) < 7) {
            DateUtils.getTimeString(date, "EEEE")
        } else {
            DateUtils.getTimeString(date, DateUtils.FORMAT_1)
        }
    }

    private fun getWeek(date: Date): String {
        val weeks = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        val cal = Calendar.getInstance()
        cal.setTime(date)
        // Subtracting one turns DAY_OF_WEEK into a 0-based index into weeks, and the clamp keeps
        // the index from going below zero.
        var week_index = cal.get(Calendar.DAY_OF_WEEK) - 1 // 1 = Sunday, 7 = Saturday
        if (week_index < 0) {
            week_index = 0
        }
        return weeks[week_index]
    }

    private fun toSeconds(date: Long): Long {
        return date / 1000L
    }

    private fun toMinutes(date: Long): Long {
        return toSeconds(date) / 60L
    }

    private fun toHours(date: Long): Long {
        return toMinutes(date) / 60L
    }

    private fun toDays(date: Long): Long {
        return toHours(date) / 24L
    }

    private fun toMonths(date: Long): Long {
        return toDays(date) / 30L
    }

    private fun toYears(date: Long): Long {
        return toMonths(date) / 365L
    }

    private fun toLocalDays(calendar: Calendar): Long {
        // The zone and DST offsets are added before dividing into days, so the day count rolls
        // over at local midnight rather than UTC midnight.
        return toDays(calendar.timeInMillis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET))
    }

    /**
     * Parses with FORMAT_3 in the default locale and time zone. Unparseable input throws
     * ParseException.
     */
    fun dateToTimestamp(date: String): Long {
        val simple: SimpleDateFormat = SimpleDateFormat(DateUtils.FORMAT_3)
        val date: Date = simple.parse(date)
        return date.time
    }
}
