/*
 * Holds the visitor invitation form as request parameters. Every field, counts and times included,
 * is a String that defaults to empty.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Numeric values such as companionAmount and allowedOpeningTimes are kept as text, so callers must
 * convert them before any arithmetic.
 */
class VisitorInviteParam(
        /** 姓名 */
        var name: String = "",
        /** 联系方式 */
        var phone: String = "",
        /** 单位 */
        var company: String = "",
        /** 备注 */
        var remarks: String = "",
        /** 来访时间 */
        var visitingTime: String = "",
        /** 同行访客数量 */
        var companionAmount: String = "",
        /** 有效期 - 开始时间 */
        var effectiveTime: String = "",
        /** 有效期 - 结束时间 */
        var expiredTime: String = "",
        /** 车牌号 */
        var licensePlateNumber: String = "",
        /** 允许开门次数 */
        var allowedOpeningTimes: String = "",
        /** 身份证 */
        var identityNumber: String = ""
) : BaseParamsInfo
