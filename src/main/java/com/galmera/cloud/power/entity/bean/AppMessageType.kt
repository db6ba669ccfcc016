/*
 * Compile-time string constants for app message types, usable as when-branch labels and in
 * annotations because they are const.
 */
package com.galmera.cloud.power.entity.bean

/**
 * Constant names do not always match their values: ENTERPRISE_RETURN_WORK_REGISTRATION holds
 * "epidemic_register", and EMPLOYEE_CERTIFICATION_1 and EMPLOYEE_CERTIFICATION hold the same
 * string, so comparing a type against either gives the same result.
 */
object AppMessageType {
    //系统预约type
    const val ACTIVITY = "activity"
    //物业公知type
    const val PROPERTY_ANNOUNCEMENT = "property_announcement"

    //企业留言type
    const val ENTERPRISE_MESSAGE = "enterprise_message"

    //个人-企业认证
    const val ENTERPRISE_CERTIFICATION = "enterprise_certification"

    //公告消息
    const val SYSTEM_ANNOUNCEMENT = "system_announcement"
    //个人-留言
    const val NEED_TO_LEAVE_MESSAGE = "need_to_leave_message"

    //个人-我得登记
    const val MY_REGISTRATION = "my_registration"

    //个人-车位固定申请消息
    const val FIXED_PARKING_APPLICATION = "fixed_parking_application"

    //停车消息
    const val PARKING_TICKET = "parking_ticket"

    //停车缴费消息
    const val PARKING_PAYMENT = "parking_payment"

    //月卡办理消息
    const val MONTH_CARD_IS_DEALT_WITH = "month_card_is_dealt_with"

    //疫情返岗登记
    const val ENTERPRISE_RETURN_WORK_REGISTRATION = "epidemic_register"

    //个人-会议室租用
    const val MEETING_ROOM_RENTAL = "meeting_room_rental"
    //个人认证整理
    const val EMPLOYEE_CERTIFICATION_1 = "employee_certification"
    //个人-员工认证
    const val EMPLOYEE_CERTIFICATION = "employee_certification"
}
