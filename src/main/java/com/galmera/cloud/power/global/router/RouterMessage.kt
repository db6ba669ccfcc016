package com.galmera.cloud.power.global.router

/**
 * 消息
 */
object RouterMessage {
    /**
     * 依赖注入的跳转组
     */
    private const val GROUP = "/Message/"

    /**
     * 获取极光推送的辅助类
     */
    const val MESSAGE_JPUSH_HELPER = GROUP + "/JPushHelper"

    /**
     * 消息主页
     */
    const val MessageMain = GROUP + "MessageMain"

    /**•
     * 通用消息详情
     */
    const val GeneralNewsDetails = GROUP + "GeneralNewsDetails"

    /**
     * 反馈消息
     */
    const val FeedBackMessageActivity = GROUP + "FeedBackMessageActivity"

    /**
     * 提醒消息
     */
    const val ServicesToRemind = GROUP + "ServicesToRemind"

    /**
     * 服务通知 -- 工位审批通知详情
     */
    const val ServiceNotifications = GROUP + "ServiceNotifications"


    /**
     * 活动通知 -- 活动提醒详情
     */
    const val ActivityReminderForDetails = GROUP + "ActivityReminderForDetails"

    /**
     * 物业通知
     */
    //物业通知 -- 物业通知列表页面
    const val PropertyAnnouncementList = GROUP + "PropertyAnnouncementList"

    //物业通知--物业通知详情
    const val PropertyAnnouncementForDetails = GROUP + "PropertyAnnouncementForDetails"

    /**
     * 系统通知
     */
    //系统通知 -- 系统通知列表页面
    const val SystemNotification = GROUP + "SystemNotification"

    //系统通知--系统通知详情
    const val SystemNotificationForDetails = GROUP + "SystemNotificationForDetails"
    /**
     * 人员认证
     */
    const val EmployeesAuthentication  = GROUP+"EmployeesAuthentication"

    /**
     * 企业认证列表
     */
    const val EnterpriseAuthentication  = GROUP+"EnterpriseAuthentication"


    /**
     * 企业消息列表
     */
    const val EnterpriseMessage  = GROUP+"EnterpriseMessage"


    /**
     * 企业消息列表 --> 企业权限管理
     */
    const val RightsManagement  = GROUP+"RightsManagement"


    /**
     * 企业消息 --> 员工即将回厂登记信息列表
     */
    const val ENTERPRISE_RETURN_WORK_REGISTRATION  = GROUP+"ReWorkRegistrationList"

    /**
     * 他说
     */
    const val HeSaidTo  = GROUP+"HeSaidTo"


}
