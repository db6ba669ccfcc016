/*
 * Sign-up button states with codes 1 to 4, each with the button's label text.
 */
package com.galmera.cloud.power.entity.enum_

/**
 * @description：报名按钮状态
 */
enum class SignUpButtonStatusEnum constructor(val status:Int,val desc:String) {
    SIGN_UP_NOW(1,"立即报名"),
    SIGN_UP_PERSON_FULL(2,"人数已满"),
    SIGN_UP_OVER(3,"报名截止"),
    SIGN_UP_CANCEL(4,"取消报名");
}
