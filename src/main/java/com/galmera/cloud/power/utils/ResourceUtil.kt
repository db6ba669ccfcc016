package com.galmera.cloud.power.utils

import android.content.Context

/**
 * 资源工具：读取 assets 下的文件内容
 */
object ResourceUtil {

    /**
     * 以 UTF-8 读取 assets 下名为 name 的文件的全部文本
     */
    @JvmStatic
    fun getAssetsJson(context: Context, name: String): String =
        context.assets.open(name).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
