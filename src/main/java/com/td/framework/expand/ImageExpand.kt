/*
 * Glide-based ImageView loaders for plain, circular and rounded-corner images and for local files.
 * Every loader except loadImageByFile applies placeHolderOptions, which shows the placeholder
 * resource both while loading and on failure, unless the id is 0.
 */
@file:JvmName("ImageExpand")

package com.td.framework.expand

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File

/**
 * description ：ImageView 扩展：用 Glide 加载图片，placeHolder 为加载中和加载失败时显示的图片（0 为不设置）
 */

/** 加载图片（网络地址、本地路径或资源） */
fun ImageView.loadImage(model: Any?, @DrawableRes placeHolder: Int = 0) {
    Glide.with(context).load(model).apply(placeHolderOptions(placeHolder)).into(this)
}

/**
 * Renamed for Java because it would otherwise clash with the extension's static signature; the
 * default placeholder of 0 means none.
 */
@JvmName("loadImageWith")
fun loadImage(imageView: ImageView, model: Any?, @DrawableRes placeHolder: Int = 0) {
    imageView.loadImage(model, placeHolder)
}

/** 加载圆形图片 */
fun ImageView.loadRoundImage(@DrawableRes placeHolder: Int, url: String?) {
    Glide.with(context).load(url).apply(placeHolderOptions(placeHolder).circleCrop()).into(this)
}

/**
 * 加载圆角图片
 *
 * @param radius 圆角，单位 dp
 */
fun ImageView.loadRoundImage(@DrawableRes placeHolder: Int, url: String?, radius: Int) {
    // The radius is converted from dp, so 8 dp at density 3.0 rounds 24 px corners. CenterCrop
    // runs first, so the corners are cut from the cropped bitmap.
    Glide.with(context).load(url)
            .apply(placeHolderOptions(placeHolder).transform(CenterCrop(), RoundedCorners(context.dp2px(radius))))
            .into(this)
}

fun ImageView.loadRoundImage(url: String?, radius: Int) {
    loadRoundImage(0, url, radius)
}

/** 加载本地文件中的图片 */
fun ImageView.loadImageByFile(path: String?) {
    // Wraps the path in a File so Glide decodes from the file system; a null path stays null.
    Glide.with(context).load(path?.let { File(it) }).into(this)
}

private fun placeHolderOptions(@DrawableRes placeHolder: Int): RequestOptions {
    val options = RequestOptions()
    // 0 is not a valid resource id, so it leaves the options empty instead of being set as a
    // placeholder.
    return if (placeHolder != 0) options.placeholder(placeHolder).error(placeHolder) else options
}
