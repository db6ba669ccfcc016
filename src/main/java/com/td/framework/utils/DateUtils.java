/*
 * Formats timestamps and Dates with SimpleDateFormat patterns under the Chinese locale, reads a
 * date's month and counts calendar days between two timestamps. differentDays trims both
 * timestamps to local midnight with startOfDay before subtracting, so the time of day never
 * changes the count.
 */
package com.td.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * description ：时间格式化工具
 */
public class DateUtils {

    /** 2020-10-10 */
    public static final String FORMAT_1 = "yyyy-MM-dd";
    /** 2020-10-10 09:30:00 */
    public static final String FORMAT_3 = "yyyy-MM-dd HH:mm:ss";
    /** 2020-10-10 09:30 */
    public static final String FORMAT_5 = "yyyy-MM-dd HH:mm";
    /** 10-10 */
    public static final String FORMAT_12 = "MM-dd";
    /** 09:30 */
    public static final String FORMAT_13 = "HH:mm";

    /**
     * One day in milliseconds, used only to turn a midnight-to-midnight gap into days.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 时间戳按 format 格式化，时间戳为空时返回 ""
     */
    public static String getTimeString(Long time, String format) {
        if (time == null) {
            return "";
        }
        // The null check above keeps the unboxing of time here from throwing.
        return getTimeString(new Date(time), format);
    }

    public static String getTimeString(int time, String format) {
        return getTimeString(new Date(time), format);
    }

    public static String getTimeString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 日期所在的月份，1 到 12
     */
    public static String getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so January reads 0 and is returned as "1".
        return String.valueOf(calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * 两个时间戳相差的天数（按日历日计算，time2 晚于 time1 时为正）
     */
    public static int differentDays(long time1, long time2) {
        // Example: 23:00 one day and 01:00 the next become midnights 24 hours apart, giving 1;
        // rounding absorbs a 23- or 25-hour gap across a daylight-saving change.
        return (int) Math.round((startOfDay(time2) - startOfDay(time1)) / (double) DAY_MILLIS);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
