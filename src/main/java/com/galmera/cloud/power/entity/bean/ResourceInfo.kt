/*
 * Carries one resource record as read-only values; as a data class, its equality, hashing,
 * toString and copy cover all thirty constructor properties.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Only columnName accepts null; applyId and buttonStatus are typed Any, so callers must cast them.
 */
data class ResourceInfo(
    val activityAddress: String,
    val activityHost: String,
    val activityStatus: Int,
    val applyId: Any,
    val buttonStatus: Any,
    val content: String,
    val createTime: Long,
    val columnName: String?,
    val deadline: Long,
    val endTime: Long,
    val formId: Int,
    val hostHeader: String,
    val id: Long,
    val isCollect: Int,
    val isJoin: Int,
    val joinedNum: Int,
    val mapLat: String,
    val mapLon: String,
    val personLimit: Int,
    val projectId: Int,
    val startTime: Long,
    val tel: String,
    val title: String,
    val titleImage: String,
    val typeId: Int,
    val typeName: String,
    val shortDesc: String,
    val readNums: Long,
    val publishTime: Long,
    val isDelete: Int
) : Serializable
