/*
 * Immutable serializable record for one banner, with companion string codes naming its link kinds:
 * none, inner or outer.
 */
package com.galmera.cloud.power.module.home.entity.bean

import java.io.Serializable

data class BannerItem(
    val id: Long,
    val projectId: Int,
    val bannerName: String,
    val bannerImg: String,
    val bannerLocation: String,
    val urlType: String,
    val url: String,
    val status: String

): Serializable{

    /**
     * The codes are strings, so any comparison against them has to use string equality.
     */
    companion object{
        /**
         * 无动作
         */
        const val ACTION_NONE = "1"
        /**
         * 內链
         */
        const val ACTION_INNER = "2"

        /**
         * 外链
         */
        const val ACTION_OUTER = "3"
    }

}
