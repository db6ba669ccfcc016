package com.galmera.cloud.power.module.home.entity.bean

import java.io.Serializable

/**
 * 资讯
 */
data class NewsItem(
    val id: Long,
    val title: String,
    val newsResource: String,
    val content: String,
    val titleImage: String,
    val shortDesc: String,
    val columnId: Int,
    val columnName: String,
    val readNums: String,
    val isHot: Int,
    val createTime: Long,
    val publishTime: Long,
    val isCollect: Int,
    val projectId: Int,
) : Serializable
