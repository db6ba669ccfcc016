package com.galmera.cloud.picture.config;

/**
 * 选择的媒体类型
 */
public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /**
     * 只选图片
     */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
