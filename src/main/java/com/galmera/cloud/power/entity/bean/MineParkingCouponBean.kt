/*
 * Serializable parking-card coupon record; count and price default to 1 and 20.00, and subclasses
 * may override both.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * -----------------------------------------------------------------
 * @Description:停车卡卡券bean
 * -----------------------------------------------------------------
 */
open class MineParkingCouponBean(open var couponNum: Int = 1, open var couponPrice: Double = 20.00) : Serializable {
    var categoryName: String? = null
    var couponName: String? = null
}
