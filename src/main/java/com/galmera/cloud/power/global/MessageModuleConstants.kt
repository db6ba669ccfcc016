/*
 * Groups string keys for message categories and for the epidemic, enterprise, meeting room,
 * parking and intercom features, each as a compile-time constant.
 */
package com.galmera.cloud.power.global

/**
 * Each const val is inlined where it is used, so changing a value means recompiling callers. A
 * name need not match its value: water_electricity_bill holds fu_property_bill, so code comparing
 * against the name's wording would miss it.
 */
object MessageModuleConstants {
    //message
    //系统消息
    const val system_amessage = "system_amessage"
    //企业消息
    const val enterprise_message = "enterprise_message"
    //活动消息
    const val activity = "activity"
    //水电费账单
    const val water_electricity_bill = "fu_property_bill"
    //物业公告
    const val property_announcement = "property_announcement"

    /***************防疫***************/
    //疫情登记
    const val epidemic_register = "epidemic_register"

    /***************企业***************/
    //企业认证
    const val enterprise_certification = "enterprise_certification"
    //员工认证
    const val employee_certification = "employee_certification"
    //权限管理
    const val authority_management = "authority_management"

    /***************会议室***************/
    //我的预定
    const val my_registration = "my_registration"
    //会议室出租
    const val meeting_room_rental = "meeting_room_rental"

    /***************车位***************/
    //停车缴费
    const val parking_payment = "parking_payment"
    //停车单
    const val parking_ticket = "parking_ticket"
    //月卡是否办理
    const val month_card_is_dealt_with = "month_card_is_dealt_with"
    //固定车位申请
    const val fixed_parking_application = "fixed_parking_application"

    /***************对讲***************/
    //需要留言
    const val need_to_leave_message = "need_to_leave_message"
    //对他说
    const val say_to_he = "say_to_he"
}
