/*
 * Holds a parking lot ID, empty by default, and a rule type that defaults to "3" when omitted.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class FixedParkingSpaceApplyParamGet(
    var parkinglotId: String = "",      //车场ID
    var ruleType: String = "3"          //车位类型（默认3是固定车位）
) : BaseParamsInfo
