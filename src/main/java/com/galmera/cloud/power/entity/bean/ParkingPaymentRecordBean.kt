/*
 * Serializable payment record with six nullable fields, all defaulting to null, plus parking-type
 * codes.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *@车位缴费记录实体类
 */
class ParkingPaymentRecordBean(var paymentId: String? = null,//缴费ID
                               var paymentAmount: String? = null,//缴费金额
                               var enterTime: String? = null,//入场时间
                               var parkingDuration: String? = null,//停车时长
                               var parkingAddress: String? = null,//停车地址
                               var carImage: String? = null//停车照片
                                 ):Serializable {

    /**
     * Codes 0x21 to 0x23 are vars with private setters: readable everywhere, reassignable only
     * inside this class, and not compile-time constants.
     */
    companion object {
        //临时车
        var TEMPORARY_PARKING = 0x21
            private set
        //固定车位
        var FIXED_STALL = 0x22
            private set
        //月卡
        var MONTH_CARD = 0x23
            private set
    }
}
