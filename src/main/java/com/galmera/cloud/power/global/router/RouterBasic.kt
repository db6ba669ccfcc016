/*
 * Joins the private /Basic/ prefix to two page names as compile-time constants.
 */
package com.galmera.cloud.power.global.router

object RouterBasic {
    /**
     * 依赖注入的跳转组
     */
    private const val GROUP = "/Basic/"

    const val ImageGallery = GROUP + "ImageGallery"
    const val WeChatPay = GROUP + "WeChatPay"
}
