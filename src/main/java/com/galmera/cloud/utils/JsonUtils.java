/*
 * Turns a JSON array text into a list of strings using Gson.
 */
package com.galmera.cloud.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    public List<String> getDataList(String json) {
        List<String> dataList = new ArrayList<String>();
        // Null or empty input yields an empty list instead of being passed to Gson.
        if (TextUtils.isEmpty(json)) {
            return dataList;
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<String> type, so Gson builds
        // string elements.
        dataList = gson.fromJson(json, new TypeToken<List<String>>() {}.getType());

        return dataList;
    }
}
