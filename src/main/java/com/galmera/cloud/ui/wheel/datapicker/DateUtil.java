/*
 * Formats millisecond timestamps and today's date, splits a dash-separated date into three
 * integers, and parses strings back into Date. Every formatter is made per call with Locale.CHINA,
 * so the output does not follow the device locale.
 */
package com.galmera.cloud.ui.wheel.datapicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 按格式显示时间戳（毫秒）
     */
    public static String formatDate(Long time, String pattern) {
        // time is unboxed, so a null value throws NullPointerException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 今天，格式 yyyy-MM-dd
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 把 yyyy-MM-dd 拆成 [年, 月, 日]
     */
    public static List<Integer> getDateForString(String date) {
        String[] parts = date.split("-");
        List<Integer> result = new ArrayList<>();
        // Reads exactly the first three parts. Fewer parts throw ArrayIndexOutOfBoundsException,
        // and a non-numeric part throws NumberFormatException.
        for (int i = 0; i < 3; i++) {
            result.add(Integer.parseInt(parts[i].trim()));
        }
        return result;
    }

    /**
     * 按格式把字符串解析为日期，解析不了时返回 null
     */
    public static Date formatDateStr(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
