/*
 * Provides app-specific log and download directories, the shared storage root, recursive deletion
 * and readable byte sizes. Both directory getters go through getAppDir, which takes its context
 * from App.newInstance(), prefers external app storage, falls back to internal storage and creates
 * the directory before returning it.
 */
package com.td.framework.utils;

import android.content.Context;
import android.os.Environment;

import com.td.framework.global.app.App;

import java.io.File;
import java.text.DecimalFormat;

/**
 * description ：文件目录与文件操作
 */
public class FileUtil {

    /**
     * 日志目录（已创建）
     */
    public static String getLogDir() {
        return getAppDir("log").getAbsolutePath();
    }

    /**
     * 下载目录（已创建）
     */
    public static String getFileDownloadDir() {
        return getAppDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * 内置存储卡根目录
     */
    public static String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 删除文件；目录连同其中的内容一起删除
     */
    public static boolean delete(File file) {
        if (file.isDirectory()) {
            // listFiles gives null when the directory cannot be listed; then only the directory
            // itself is attempted.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // Children go first because a directory is deleted only when empty; the returned flag
        // covers this file alone, not its children.
        return file.delete();
    }

    /**
     * 文件大小转为可读的文字，如 512B、1.50KB、2.25MB
     */
    public static String formatFileSizeToString(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Example: 1536 is at least 1024 and below 1048576, so it prints as 1.50KB; sizes under
        // 1024 print as whole bytes.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * 应用专属存储中的目录，外部存储不可用时放在内部存储
     */
    private static File getAppDir(String name) {
        Context context = App.newInstance();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        // mkdirs also creates missing parents and leaves an existing directory as it is.
        dir.mkdirs();
        return dir;
    }
}
