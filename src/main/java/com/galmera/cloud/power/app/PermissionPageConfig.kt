/*
 * Holds one object of string constants, grouped under section comments, where each constant's
 * value is exactly its own name. Because they are compile-time constants, callers compare or pass
 * the text itself. Changing a value changes every match on it, while renaming only the constant
 * leaves the text alone.
 */
package com.galmera.cloud.power.app

object PermissionPageConfig {
    //************************common 模块>>>>>>>>>>>>>>>>>>>>
    const val FIRST_PAGE = "FIRST_PAGE"
    const val SELECT_BANNER = "SELECT_BANNER"//查询banner
    const val BANNER = "BANNER"//banner
    const val SELECTIVE = "SELECTIVE"
    const val SELECTIVE_SERVICE = "SELECTIVE_SERVICE"
    const val NORMAL_SERVICE = "NORMAL_SERVICE"
    const val AREA_GPS = "AREA_GPS"
    const val FEE_RECORD = "FEE_RECORD"//缴费记录


    //************************通讯录 模块>>>>>>>>>>>>>>>>>>>>

    const val ADDRESS_BOOK = "ADDRESS_BOOK"


    //************************动态 模块>>>>>>>>>>>>>>>>>>>>

    const val NEW_INFORMATON = "NEW_INFORMATON"
    const val NEW_ACTIVITY = "NEW_ACTIVITY"
    const val SEARCH = "SEARCH"

    //************************动态 企业 模块>>>>>>>>>>>>>>>>>>>>

    const val MY_ENTERPRISE = "MY_ENTERPRISE"
    /**
     * Each value's text stays exactly as spelled here, and any stored or received key must use the
     * same letters.
     */
    const val ENTERPRISE_CONSOLO = "ENTERPRISE_CONSOLO"
    const val ENTERPRISE_SPACE = "ENTERPRISE_SPACE"
    const val ENTERPRISE_CONTACT = "ENTERPRISE_CONTACT"
    const val ENTERPRISE_INFO = "ENTERPRISE_INFO"   //企业信息
    const val ENTERPRISE_BILL = "ENTERPRISE_BILL"   //企业账单


    //************************缴费  模块>>>>>>>>>>>>>>>>>>>>

    const val FU_PROPERTY_BILL = "FU_PROPERTY_BILL"
    const val WATER_ELECTRICITY_BILL = "WATER_ELECTRICITY_BILL"

    //************************会议  模块>>>>>>>>>>>>>>>>>>>>
    const val MEETING_ORDER = "MEETING_ORDER"//预约会议


    //************************微官网  模块-->我的>>>>>>>>>>>>>>>>>>>>
    const val MESSAGE = "MESSAGE" //消息
    /**
     * MY_SELF and MY_SET, below, differ by one letter and are distinct keys.
     */
    const val MY_SELF = "MY_SELF"
    const val PERSONAL_DATA = "PERSONAL_DATA" //个人信息
    const val MY_REGISTERATION = "MY_REGISTERATION"//我的报名
    const val MY_COLLECTION = "MY_COLLECTION"//我的收藏
    const val MY_ORDER = "MY_ORDER"//我的订单
    const val MY_ENTERPRISE_CENTER = "MY_ENTERPRISE_CENTER"//我的企业  中心
    const val MY_PARKING_TICKET = "MY_PARKING_TICKET"//我的停车票
    const val MY_MONTH_CARD = "MY_MONTH_CARD"//我的月卡
    const val INVITE_VISITORS = "INVITE_VISITORS"//邀请访客
    const val VISITOR_INVATION_RECORD = "VISITOR_INVATION_RECORD"//我的访客


    /**
     * These last constants sit outside any section comment but work the same way.
     */
    const val SELECT_ADDRESS = "SELECT_ADDRESS"// 搜索地址
    const val MY_SET = "MY_SET"

    /**
     * Three keys share the STAFF_ prefix, and the prefix is part of the value text as well.
     */
    const val STAFF_AUTHENTICATION = "STAFF_AUTHENTICATION"
    const val STAFF_MANAGE = "STAFF_MANAGE"
    const val STAFF_ENTRANCE_GUARD = "STAFF_ENTRANCE_GUARD"

}
