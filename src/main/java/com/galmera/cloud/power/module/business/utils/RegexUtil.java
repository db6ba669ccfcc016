/*
 * Validates enterprise contact input with three precompiled patterns that must match the whole
 * text; each method returns false for null.
 */
package com.galmera.cloud.power.module.business.utils;

import java.util.regex.Pattern;

/**
 * <pre>
 *     @desc : 企业信息输入校验（电话、邮箱、网址）
 * </pre>
 */
public class RegexUtil {

    /** 手机号或座机号（可带区号和分机号） */
    private static final Pattern TEL = Pattern.compile("^(1[3-9]\\d{9}|(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?)$");

    /**
     * The domain must end in a label of at least two letters, so an address whose last label is
     * one letter or numeric fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * The scheme is optional and may be http, https or ftp; the host must end in a label of two or
     * more letters, so numeric IP hosts fail; a port and a path without whitespace are optional.
     */
    private static final Pattern URL = Pattern.compile("^((https?|ftp)://)?([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}(:\\d+)?(/\\S*)?$");

    /**
     * Accepts an 11-digit mobile number whose second digit is 3 to 9, e.g. 13812345678, or a 7 to
     * 8 digit landline with an optional area code and extension, e.g. 010-12345678-123.
     */
    public static boolean isTel(CharSequence text) {
        return text != null && TEL.matcher(text).matches();
    }

    public static boolean isEmail(CharSequence text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isURL(CharSequence text) {
        return text != null && URL.matcher(text).matches();
    }
}
