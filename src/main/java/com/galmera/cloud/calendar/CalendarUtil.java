package com.galmera.cloud.calendar;

import com.galmera.cloud.custom.DateLimitBean;

import java.util.List;

/**
 * 日历工具
 */
public class CalendarUtil {

    /**
     * 可预订的日期，为空时不限制
     */
    public static List<DateLimitBean> rangeDate;

    /**
     * 时间戳所在的那一天是否在可预订日期里
     */
    public static boolean isClickableDate(long timeInMillis) {
        if (rangeDate == null || rangeDate.isEmpty()) {
            return true;
        }
        String day = dayKey(timeInMillis);
        for (DateLimitBean bean : rangeDate) {
            if (bean.getDate() != null && day.equals(dayKey(bean.getDate()))) {
                return true;
            }
        }
        return false;
    }

    private static String dayKey(long timeInMillis) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(java.util.Calendar.YEAR) + "-" + calendar.get(java.util.Calendar.DAY_OF_YEAR);
    }
}
