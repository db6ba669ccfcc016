/*
 * Holds one room order's full detail as a serializable value: the room, manager contact, prices,
 * use period, payment and platform.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Every parameter except useTime has a default, so each constructor call must pass useTime. Text
 * fields default to null and numbers to zero, while createTime is nullable yet defaults to 0L.
 */
class RoomOrderDetailsBean(
        var id: Long = 0,
        var managerTelephone: String? = null,
        var maxNumber: Int = 0,
        var orderCode: String? = null,
        var orderStatus: String? = null,
        var projectId: Int = 0,
        var projectName: String? = null,
        var remindTime: Int = 0,
        var rentPricePerDay: Float = 0f,
        var rentPricePerHour: Float = 0f,
        var resourceArea: Double = 0.0,
        var resourceImg: String? = null,
        var resourceLabelNames: String? = null,
        var resourceName: String? = null,
        var resourcePictures: String? = null,
        var resourceType: String? = null,
        var totalPrice: Float = 0f,
        var useEndTime: Long = 0,
        var useNumber: Int = 0,
        var useStartTime: Long = 0,
        var useTime: Int,
        var vluationMethod: String? = null,
        var address: String? = null,
        var paymentMethod: String? = null,
        var platformType: String? = null,
        var createTime : Long? = 0L
) : Serializable
