/*
 * Reads a file from the app's assets as UTF-8 and returns its text as one string. readLine drops
 * the line breaks, which JSON content tolerates, and try-with-resources closes the reader even
 * when reading fails.
 */
package com.td.framework.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * description ：读取 assets 中的 json 文件
 */
public class GetJsonDataUtil {

    /**
     * @param fileName assets 中的路径，如 config/xxx.json
     * @return 文件内容，读取失败时为已读到的部分
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
