package com.galmera.cloud.power.module.home.entity.bean

import java.io.Serializable

/**
 * Every field has a default, so MenuItem() builds an entry with no arguments.
 */
data class MenuItem(
    val id: Long = 0,
    val projectId: Int = 53,
    val serviceType: String = "",
    val serviceName: String = "",
    val serviceImg: String = "",
    val link: String = "",
    val permission: String = "",
    val imageRes: Int = 0,//占位图片 本地
): Serializable
