/*
 * Loads images into an ImageView through ImageHelper. When the URL is null, empty or lacks "http",
 * it loads a bundled drawable instead. The public functions differ only in that placeholder.
 */
package com.galmera.cloud.power.expand

import android.widget.ImageView

import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.provider.R

/**
 * @Describe ImageView的扩展函数
 */

/** 加载轮播图片 */
fun ImageView.loadBannerImage(url: String?) {

    this.loadDefaultImage(url, R.drawable.image_banner_loading)
}

/** 加载矩形图片 */
fun ImageView.loadRectangleImage(url: String?) {

    this.loadDefaultImage(url, R.drawable.image_rectangle_loading)
}

/** 加载图片，地址无效时加载默认图片 */
private fun ImageView.loadDefaultImage(url: String?, defaultImage: Int) {

    // 地址有效时加载网络图片，否则加载本地默认图片
    if (url.isNullOrEmpty() || !url.contains("http")) {
        // A relative path such as "/img/a.png" takes this branch.
        ImageHelper.loadImageFromGlide(this.context, defaultImage, this)
    } else {
        ImageHelper.loadImageFromGlide(this.context, url, this)
    }
}
