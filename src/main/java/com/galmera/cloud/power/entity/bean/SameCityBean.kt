/*
 * Holds one record as a mutable Serializable bean in which every property has a default, so an
 * instance can be built empty and then filled field by field.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class SameCityBean : Serializable {

    var applyId: Int = 0
    var projectId: Int = 0
    var activityAddress: String = ""
    var content: String = ""
    var title: String = ""
    var joinedNum: Int = 0
    var typeId: Int = 0
    var endTime: Long = 0L
    var hostHeader: String? = null
    var deadline: Long = 0L
    var activityStatus: Int = 0
    var titleImage: String = ""
    var typeName: String = ""
    var tel: String = ""
    var isCollect: Int = 0
    var formId: Int = 0
    var isJoin: Int = 0
    var id: Long = 0L
    /**
     * The coordinates are stored as strings, so callers must parse mapLon and mapLat before doing
     * any numeric work with them.
     */
    var mapLon: String = ""
    var buttonStatus: Int = 0
    var createTime: Long = 0L
    var mapLat: String = ""
    var activityHost: String = ""
    var startTime: Long = 0L
    var personLimit: Int = 0

}
