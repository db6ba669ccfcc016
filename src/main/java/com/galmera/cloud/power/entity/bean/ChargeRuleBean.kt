/*
 * Holds one parking lot's charge rule as a serializable bean; every field except ruleType is
 * nullable and defaults to an empty string rather than null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * ruleType is the one non-null field and defaults to "3" when not given.
 */
class ChargeRuleBean(
    var ruleId: String? = "",
    var parkinglotId: String? = "",
    var parkinglotName: String? = "",//停车场名称
    var parkinglotNo: String? = "",
    var ruleName: String? = "",
    var ruleType: String = "3",//收费规则类型 1:限时免费2:按小时收费3:单次收费4:阶梯收费 5:区间收费 6:临时二位码
    var ruleTypeDesc: String? = "",
    var chargesUnitAmount: String? = "",//计费单位
    var chargesUnitAmountDesc: String? = "",//计费单位描述
    var chargesUnit: String? = "",//计费单位
    var chargesAmount: String? = "",//计费时长
    var chargesUnitDesc: String? = "",//计费小时
    var qtyOfUnit: String? = ""//收费单位
) : Serializable
