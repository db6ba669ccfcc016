/*
 * Serializable sign-up record holding applicant name and phone, user and activity ids, a Long
 * apply time, and an untyped formId and extension list.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class ActivitiesSignUpListBean(
    val activityAppVO: ActivityAppVO,
    val activityApplyAppExtVOS: List<Any>,
    val activityId: Int,
    val applyName: String,
    val applyTime: Long,
    val formId: Any,
    val id: Long,
    val phone: String,
    val userId: Int
) : Serializable
