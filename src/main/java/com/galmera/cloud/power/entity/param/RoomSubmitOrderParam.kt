/*
 * Booking submission: the resource id and both use times are Long values starting at zero, while
 * the pricing, payment and platform modes come preset.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description:提交订单请求参数
 */
class RoomSubmitOrderParam : BaseParamsInfo {
    var publicResourceId: Long = 0 // 预定会议室的ID
    var useStartTime: Long = 0 // 使用的开始时间
    var useEndTime: Long = 0 // 使用的截止时间
    var useNumber: Int = 0 // 使用人数
    var vluationMethod: String = "HOUR" // 计价方式
    var paymentMethod: String = "UNDERLINE_PAYMENT" // 付款方式
    var platformType: String = "CASH" // 支付方式
    /**
     * Kept as a String, unlike the Long start and end times.
     */
    var remindTime: String = "" // 会议前多久提醒

}
