/*
 * Parses a JSON array string into a list of the given class with Gson, mapping one element at a
 * time. Any exception from parsing or mapping is printed and yields null, as does valid JSON that
 * is not an array.
 */
package com.td.framework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：json 解析
 */
public class ParserJsonUtil {

    /**
     * json 数组解析为 clazz 的列表，json 为空或不是数组时返回 null
     */
    public static <T> List<T> parserListTFromJson(String json, Class<T> clazz) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonArray()) {
                return null;
            }
            Gson gson = new Gson();
            List<T> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                // Each item is mapped with the runtime class, which avoids building a generic list
                // type for Gson.
                list.add(gson.fromJson(item, clazz));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
