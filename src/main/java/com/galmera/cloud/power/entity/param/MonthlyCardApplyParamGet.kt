/*
 * Query parameters where parkinglotId defaults to empty and ruleType to "3".
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MonthlyCardApplyParamGet(
    var parkinglotId: String = "",
    var ruleType: String = "3",//月租车
) : BaseParamsInfo {
}
