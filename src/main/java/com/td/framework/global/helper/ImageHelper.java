/*
 * Static Glide wrappers for Java callers. They load any model or a string URI, with or without a
 * placeholder, or as a circle-cropped image.
 */
package com.td.framework.global.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * description ：用 Glide 加载图片；placeHolder 为加载中和加载失败时显示的图片
 */
public class ImageHelper {

    /**
     * @param model 网络地址、本地路径或图片资源 id
     */
    public static void loadImageFromGlide(Context context, Object model, ImageView imageView) {
        // Without options, no placeholder or error image is shown.
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadImageFromGlide(Context context, Object model, ImageView imageView, int placeHolder) {
        Glide.with(context).load(model).apply(placeHolderOptions(placeHolder)).into(imageView);
    }

    /**
     * @param uri 网络地址或本地路径
     */
    public static void loadImageFromUri(Context context, String uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    public static void loadImageFromUri(Context context, String uri, ImageView imageView, int placeHolder) {
        Glide.with(context).load(uri).apply(placeHolderOptions(placeHolder)).into(imageView);
    }

    /**
     * 加载为圆形图片
     */
    public static void loadRoundImage(Context context, Object model, ImageView imageView) {
        // Crops to a circle and sets no placeholder.
        Glide.with(context).load(model).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    private static RequestOptions placeHolderOptions(int placeHolder) {
        // The same id is used while loading and on failure; unlike the Kotlin loader, 0 is passed
        // to Glide unchanged.
        return new RequestOptions().placeholder(placeHolder).error(placeHolder);
    }
}
