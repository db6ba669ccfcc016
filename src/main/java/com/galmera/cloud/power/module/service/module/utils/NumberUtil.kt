/*
 * Formats doubles with one shared NumberFormat for the default locale: money with exactly two
 * decimals and no grouping, distances with exactly one decimal.
 */
package com.galmera.cloud.power.module.service.module.utils

import java.text.DecimalFormat
import java.text.NumberFormat

object NumberUtil {

    /**
     * Each method resets the fraction digits before formatting because this instance is shared;
     * NumberFormat is not thread-safe.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance()

    /**
     * 将double格式化为指定小数位的String，不足小数位用0补全
     */
    fun formatMoney(number: Double): String {
        // 设置保留几位小数
        numberFormat.maximumFractionDigits = 2
        numberFormat.minimumFractionDigits = 2
        var money = numberFormat.format(number)
        // Falls back to ',' if the format is not a DecimalFormat; e.g. 1234.5 gives "1,234.50",
        // which becomes "1234.50".
        val groupingSeparator = (numberFormat as? DecimalFormat)?.decimalFormatSymbols?.groupingSeparator ?: ','
        if (money.contains(groupingSeparator)) {
            money = money.replace(groupingSeparator.toString(), "")
        }
        return money
    }

    fun formatDistance(number: Double): String {
        numberFormat.maximumFractionDigits = 1
        numberFormat.minimumFractionDigits = 1
        // Grouping is kept here, e.g. 1234.56 gives "1,234.6".
        return numberFormat.format(number)
    }

}
