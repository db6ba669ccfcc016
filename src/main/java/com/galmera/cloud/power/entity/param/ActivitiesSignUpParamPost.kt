/*
 * Collects a submitted sign-up form in mutable fields: zero ids, empty name and phone, and a
 * nullable list of entries.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 活动用户提交报名表
 */
class ActivitiesSignUpParamPost : BaseParamsInfo {

    var activityId: Long = 0

    var formId: Long = 0

    var applyName: String = ""

    var phone: String = ""

    var activityApplyAppExtVOS: List<SignUpPostBean>? = null


    /**
     * Shows ids, name and entries; the phone field is left out.
     */
    override fun toString(): String {
        return "ActivitiesSignUpParamPost(activityId=$activityId, formId=$formId, applyName='$applyName', activityApplyAppExtVOS=$activityApplyAppExtVOS)"
    }
}
