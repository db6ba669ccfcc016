package com.galmera.cloud.browser

/**
 * 文件路径工具
 */
object PathUtil {

    private val IMAGE_SUFFIXES = listOf("jpg", "jpeg", "png", "gif", "bmp", "webp")

    /** 按扩展名判断路径是否图片 */
    @JvmStatic
    fun simpleIsImage(path: String?): Boolean {
        val suffix = path?.substringAfterLast('.', "")?.substringBefore('?')?.lowercase() ?: return false
        return suffix in IMAGE_SUFFIXES
    }
}
