/*
 * Serializable holder for one bill record with dates, type, status, fee item, cost, usage and
 * prepaid balance. Every field is nullable except usageAmount, a text value that defaults to
 * "0.00".
 */
package com.galmera.cloud.powerl.entity.bean

import java.io.Serializable

class ChnstoneWaterElectricityBean : Serializable {

    /**
     * 终止日期
     */
    var endDate: String? = ""

    /**
     * 开始日期
     */
    var startDate: String? = ""

    /**
     * 账单类型
     */
    var billType : Int? = 1

    /**
     * 账单状态
     */
    var billStatus : Int? = 1

    /**
     * 帐单名字
     */
    var receiveName: String? = ""

    /**
     * 推送日期
     */
    var pushDate: String? = ""

    /**
     * Fee item as text, empty by default.
     */
    var feeItem: String? = ""

    /**
     * 费用
     */
    var usageCost: Double? = 0.0

    /**
     * 使用量
     */
    var usageAmount: String = "0.00"

    /**
     * 预付款余额
     */
    var prepaidBalance: Double? = 0.0
}
