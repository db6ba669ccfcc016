package com.galmera.cloud.power.entity.param

/**
 *    Desc : 消息列表类型
 */
object MessageListType{
    //  待办提醒：1
    //  服务通知：2
    //  物业公告：3
    //  系统公告：4
    //  物业留言：5
    const val ServicesToRemind=1
    /**
     * These are plain Int constants, so any Int is accepted where a list type is expected.
     */
    const val ServiceNotifications=2
    const val PropertyAnnouncement=3
    const val SystemNotification=4
    const val PropertyMessage=5
}
