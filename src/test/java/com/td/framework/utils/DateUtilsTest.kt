/*
 * Pins the JVM's default time zone to Asia/Shanghai around each test and checks DateUtils'
 * formatting, calendar-day counting and month number against instants built in a named zone. The
 * millis helper builds those instants without using the default zone, so the expected values do
 * not depend on the machine's zone. One test switches the default to Europe/Berlin partway
 * through; the @After method puts back whatever zone the JVM had before.
 */
package com.td.framework.utils

import com.td.framework.expand.toDateYearMonthDayForDash
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

/**
 * The date texts that lists and details show (lease periods, reservation times, publish dates,
 * "共 N 天" in the enterprise centre, the bill month), in the device's time zone.
 */
class DateUtilsTest {

    /**
     * The JVM's zone before the test, so a change made here does not leak into other tests of the
     * same JVM.
     */
    private lateinit var savedZone: TimeZone

    @Before
    fun setZone() {
        savedZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
    }

    @After
    fun restoreZone() {
        TimeZone.setDefault(savedZone)
    }

    /**
     * Builds an instant at the given wall time in [zone]; month is counted from 1, so (2023, 6, 8)
     * is 8 June.
     */
    private fun millis(zone: String, year: Int, month: Int, day: Int, hour: Int, minute: Int): Long =
            Calendar.getInstance(TimeZone.getTimeZone(zone)).apply {
                // getInstance starts from the current time; clearing it first makes seconds and
                // milliseconds zero instead of whatever the clock held.
                clear()
                set(year, month - 1, day, hour, minute)
            }.timeInMillis

    @Test
    fun timestampsAreShownInTheScreensFormatsAndAMissingOneAsNothing() {
        val time = 1686182400000L // 2023-06-08 00:00 UTC, 08:00 in Chengdu
        assertEquals("2023-06-08", DateUtils.getTimeString(time, DateUtils.FORMAT_1))
        assertEquals("2023-06-08 08:00:00", DateUtils.getTimeString(time, DateUtils.FORMAT_3))
        assertEquals("2023-06-08 08:00", DateUtils.getTimeString(time, DateUtils.FORMAT_5))
        assertEquals("06-08", DateUtils.getTimeString(time, DateUtils.FORMAT_12))
        assertEquals("08:00", DateUtils.getTimeString(time, DateUtils.FORMAT_13))
        assertEquals("2023-06-08", time.toDateYearMonthDayForDash())
        // beans leave times they lack null
        assertEquals("", DateUtils.getTimeString(null as Long?, DateUtils.FORMAT_1))
    }

    @Test
    fun daysBetweenCountCalendarDaysNotTwentyFourHourSpans() {
        val lateEvening = millis("Asia/Shanghai", 2023, 6, 8, 23, 30)
        // 23:30 and 00:10 of the same date are 23 h 20 min apart, yet that is 0 days.
        assertEquals(0, DateUtils.differentDays(lateEvening, millis("Asia/Shanghai", 2023, 6, 8, 0, 10)))
        // Only an hour apart, but across midnight, so 1 day.
        assertEquals(1, DateUtils.differentDays(lateEvening, millis("Asia/Shanghai", 2023, 6, 9, 0, 30)))
        // 8 June 2023 09:00 to 8 June 2024 08:00 spans 29 February, so it is 366 calendar days;
        // counted as whole 24-hour spans it would give 365, since it is one hour short.
        assertEquals(366, DateUtils.differentDays(millis("Asia/Shanghai", 2023, 6, 8, 9, 0), millis("Asia/Shanghai", 2024, 6, 8, 8, 0)))
        // With the later time given first, the count is negative.
        assertEquals(-1, DateUtils.differentDays(millis("Asia/Shanghai", 2023, 6, 9, 9, 0), lateEvening))
        // a day of 23 hours (summer time begins) still counts as one day
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        // Berlin's clocks went forward on 28 March 2021, so noon to noon two days later is only 47
        // hours; dividing by 24 would give 1.
        assertEquals(2, DateUtils.differentDays(millis("Europe/Berlin", 2021, 3, 27, 12, 0), millis("Europe/Berlin", 2021, 3, 29, 12, 0)))
    }

    @Test
    fun theMonthIsCountedFromOne() {
        // 31 January comes out as "1", not the 0 that Calendar uses for January.
        assertEquals("1", DateUtils.getMonth(java.util.Date(millis("Asia/Shanghai", 2024, 1, 31, 12, 0))))
        assertEquals("12", DateUtils.getMonth(java.util.Date(millis("Asia/Shanghai", 2023, 12, 1, 12, 0))))
    }
}
