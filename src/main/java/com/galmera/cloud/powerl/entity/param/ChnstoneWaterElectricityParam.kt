/*
 * Query parameters for a bill lookup, built on BaseParamsInfo, where every condition is a non-null
 * string that defaults to empty.
 */
package com.galmera.cloud.powerl.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ChnstoneWaterElectricityParam : BaseParamsInfo {
    /**
     *  时间查询条件
     */
    var startDate: String = ""
    /**
     * End of the same date range as startDate.
     */
    var endDate: String = ""

    /**
     *  水电费类型
     */
    var feeItem: String = ""

    /**
     * 账单类型
     */
    var billType: String = ""

}
