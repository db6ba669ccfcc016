/*
 * Turns JSON text into Java data: either a flat key-to-value map through org.json, or a list of
 * SortModel contacts through Gson.
 */
package com.galmera.cloud.power.module.business.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * <pre>
 *     @desc : Json操作工具类
 * </pre>
 */
public class JsonUtils {

    /**
     * 将json格式的字符串转换为一个Map对象
     *
     * @param jsonStr 需要转化为键值对(key-value)形式的json格式的字符串
     * @return 返回转换成的Map对象实例
     */
    public static Map<String, Object> getMapForJson(String jsonStr) {
        // Only top-level keys are copied; nested objects and arrays stay as JSONObject or
        // JSONArray values, and JSON null becomes JSONObject.NULL. Any parse error is printed and
        // null is returned, so callers must check for null.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An instance method, unlike getMapForJson; null input gives an empty list, otherwise the list
     * Gson builds from a JSON array of SortModel objects.
     */
    public List<SortModel> getDataList(String json) {
        ArrayList<SortModel> arrayList = new ArrayList<>();
        if (json == null)
            return arrayList;

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SortModel objects instead of maps.
        Type listType = new TypeToken<List<SortModel>>() {
        }.getType();
        Gson gson = new Gson();
        arrayList = gson.fromJson(json, listType);
        return arrayList;
    }
}
