/*
 * Capitalizes only the first character; null or empty input returns an empty string instead of
 * failing in substring.
 */
package com.td.framework.utils;

/**
 * description ：字符串工具
 */
public class StringUtils {

    /**
     * 首字母大写，例如 bearer 得到 Bearer
     */
    public static String captureName(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }
}
