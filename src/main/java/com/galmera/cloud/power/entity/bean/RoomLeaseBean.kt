/*
 * Holds one leasable room's listing data with empty or zero defaults. It also holds booking
 * choices that callers set: selection, day or hour counts, order time and date, and a pricing mode
 * that the setters write and isDayType reads.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class RoomLeaseBean : BaseLeaseBean(), Serializable {
    val address: String = ""

    val alreserveDayList: List<AlreserveDay> = ArrayList()

    /**
     * Only the hour list is mutable, so callers can change hourly reservations in place.
     */
    val alreserveHourList: MutableList<AlreserveHour> = ArrayList()

    val attachmentsList: List<AttachmentsList> = ArrayList()

    val createTime: Long = 0

    val distance: Double = 0.0

    val id: Long = 0

    val labelList: List<Label> = ArrayList()

    var isSelect: Boolean = false

    val managerTelephone: String = ""

    val managerName: String = ""

    val maxNumber: Int = 0

    var orderDayCount: Int = 0

    var orderHourCount: Float = 0f

    var orderTime: String = ""

    // 1 = 按天, 0 = 按小时
    var orderType: Int = 0

    val projectId: String = ""

    val projectName: String = ""

    val rentPricePerDay: Float = 0f

    val rentPricePerHour: Float = 0f

    val reserveEndTime: Long = 0

    val reserveStartTime: Long = 0

    val resourceArea: Float = 0f

    val resourceName: String = ""

    val resourceNum: Int = 0

    val resourceType: String = ""

    var orderDate: String = ""

    var type: Int = 1

    //资源图片
    val projectImg: String = ""

    fun setDayType() {
        orderType = 1
    }

    fun setHourType() {
        orderType = 0
    }

    /**
     * True only when orderType is 1, so the default 0 reads as hourly.
     */
    val isDayType: Boolean
        get() = orderType == 1
}
