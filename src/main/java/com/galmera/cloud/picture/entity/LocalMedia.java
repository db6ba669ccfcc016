/*
 * Holds the file paths of one picked image: the copy of the original in the app cache and the
 * compressed file. It is Serializable so it can be passed between screens, and the no-arg
 * constructor leaves both paths null until the setters fill them.
 */
package com.galmera.cloud.picture.entity;

import java.io.Serializable;

/**
 * 选中的一张图片：path 为拷到本应用缓存里的原图，compressPath 为压缩后的文件
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;

    public LocalMedia() {
    }

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
