/*
 * Regex checks for phone numbers, passwords and e-mail addresses, plus masking of a phone number's
 * middle digits; every check returns false on null.
 */
package com.galmera.cloud.power.utils

/**
 * 字符串校验工具：手机号、密码、邮箱
 */
object StringUtils {

    /** 宽松校验：1 开头的 11 位数字 */
    @JvmStatic
    fun checkPhone(phone: String?): Boolean =
        phone != null && Regex("^1\\d{10}$").matches(phone)

    /** 严格校验：13x-19x 号段的 11 位手机号 */
    @JvmStatic
    fun checkStrictPhone(phone: String?): Boolean =
        phone != null && Regex("^1[3-9]\\d{9}$").matches(phone)

    /** 密码：6-20 位，须同时含字母和数字 */
    @JvmStatic
    fun checkPassword(password: String?): Boolean =
        password != null && Regex("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,20}$").matches(password)

    /** 邮箱格式 */
    @JvmStatic
    fun checkMailbox(mail: String?): Boolean =
        mail != null && Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$").matches(mail)

    /** 手机号中间四位打码，例如 13800000001 得到 138****0001；不足 11 位原样返回 */
    @JvmStatic
    fun getXinMobile(mobile: String?): String {
        if (mobile == null || mobile.length < 11) return mobile ?: ""
        // Keeps three leading characters and everything from index 7, so longer input keeps more
        // at the end: twelve characters give 3, four stars, then 5.
        return mobile.substring(0, 3) + "****" + mobile.substring(7)
    }
}
