/*
 * Holds one room order's summary as a serializable value: room, price, use period and status
 * times.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * useTime, cancelTime and completeTime have no defaults, so every constructor call must supply all
 * three.
 */
class RoomOrderListBean(
        var id: Long = 0,
        var orderCode: String? = null,
        var orderStatus: String? = null,
        var projectId: Int = 0,
        var projectName: String? = null,
        var resourceName: String? = null,
        var resourcePictures: String? = null, //资源图片列表
        var totalPrice: Float = 0f,
        var useEndTime: Long = 0,
        var useStartTime: Long = 0,
        var useTime: Int,
        var vluationMethod: String? = null,//估值方式
        var createTime : Long? = 0L,
        var cancelTime : Long,//取消时间
        var completeTime : Long//完成时间
) : Serializable
