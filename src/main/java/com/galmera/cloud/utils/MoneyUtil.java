/*
 * Turns any value's string form into a two-decimal string, treating null or blank as zero.
 */
package com.galmera.cloud.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额、面积的显示格式：保留两位小数，四舍五入，不分组
 */
public class MoneyUtil {

    public static String format2(Object value) {
        BigDecimal number = value == null || String.valueOf(value).trim().isEmpty()
                ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value).trim());
        // HALF_UP turns 2.345 into 2.35. toPlainString keeps the result out of exponent notation.
        return number.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
