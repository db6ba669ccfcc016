package com.galmera.cloud.calendar;

import java.io.Serializable;

/**
 * 日历上的一天，month 为 1-12
 */
public class Calendar implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * 当天零点的时间戳（毫秒）
     */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /**
     * 比较日期先后：负数在前，0 为同一天
     */
    int compareTo(int y, int m, int d) {
        if (year != y) return year - y;
        if (month != m) return month - m;
        return day - d;
    }

    boolean sameDay(Calendar other) {
        return other != null && compareTo(other.year, other.month, other.day) == 0;
    }
}
