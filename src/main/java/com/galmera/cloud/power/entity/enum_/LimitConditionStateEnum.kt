/*
 * Activity availability states with codes 0 to 3, each with a reason label.
 */
package com.galmera.cloud.power.entity.enum_

enum class LimitConditionStateEnum constructor(val status:Int,val desc:String) {
    ACTIVITY_NORMAL(0, "正常"),
    ACTIVITY_OVER(1, "活动已经下架"),
    ACTIVITY_PERSON_FULL(2, "活动人数已满"),
    ACTIVITY_END(3, "报名已截止");
}
