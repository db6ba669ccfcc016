/*
 * Holds one activity record as a serializable data class of mostly nullable fields, plus a
 * function returning the isCollect value under a separate JVM name so it does not clash with the
 * property's own isCollect getter.
 */
package com.galmera.cloud.power.module.home.entity.bean

import java.io.Serializable

/**
 * Only id and formId must be passed; isCollect and isJoin default to 0, and every other field
 * defaults to null.
 */
data class ActivityItem(
    var id: Long,
    var typeId: Int? = null,
    var typeName: String? = null,
    var title: String? = null,
    var titleImage: String? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var deadline: Long? = null,
    var activityAddress :String? = null,
    var mapLon: String? = null,
    var mapLat: String? = null,
    var activityStatus: String? = null,
    var projectId: Int? = null,
    var activityHost: String? = null,
    var tel: String? = null,
    var content: String? = null,
    var formId: Int,
    var personLimit: Int ? = null,
    var joinedNum: Int? = null,
    var hostHeader: String? = null,
    var isCollect: Int = 0,
    var isJoin: Int = 0,
    var createTime: Long? = null,
    var publishTime: Long? = null
) : Serializable {
    // 供以 isCollect() 读取的调用方使用
    @JvmName("isCollectOf") fun isCollect() = isCollect
}
