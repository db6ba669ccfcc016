/*
 * Data class for one news item; equals, hashCode and copy use all fifteen constructor properties.
 */
package com.galmera.cloud.power.entity.bean

/**
 * Only isCollect is var, so it can change after construction.
 */
data class NewsAppVO(
        val columnId: Int,
        val columnName: String,
        val content: String?,
        val createTime: Long,
        val id: Long,
        var isCollect: Int,
        val isHot: Int,
        val newsResource: String,
        val projectId: Int,
        val readNums: Int,
        val shortDesc: String,
        val status: Int,
        val title: String,
        val titleImage: String,
        val publishTime: Long
)
