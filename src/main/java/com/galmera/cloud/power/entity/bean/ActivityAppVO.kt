/*
 * Carries one activity's details, times, map coordinates, limits and integer status flags as a
 * Java-serializable value; isCollect is the only var, so only that flag can change after
 * construction.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * isConfig and isSign default to 0 when omitted; every other property must be passed in.
 */
data class ActivityAppVO(
    val activityAddress: String,
    val activityHost: String,
    val activityStatus: Int,
    val applyId: Long,//报名ID
    val buttonStatus: Int,
    val content: String,
    val createTime: Long,
    val deadline: Long,
    val endTime: Long,
    val formId: Int,
    val hostHeader: String,
    val id: Long,
    var isCollect: Int,
    val isJoin: Int,
    val isConfig: Int = 0,
    val isSign: Int = 0,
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
    val typeName: String
) : Serializable
