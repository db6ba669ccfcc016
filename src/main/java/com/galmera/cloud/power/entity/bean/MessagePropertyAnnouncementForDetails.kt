package com.galmera.cloud.power.entity.bean

/**
 * -----------------------------------------------------------------
 * @Description:物业通告消息详情
 * -----------------------------------------------------------------
 */
data class MessagePropertyAnnouncementForDetails(
        // 通知标题
        var noticeTitle: String?,
        // 通知id
        var noticeId: String?,
        // 通知连接
        var noticeUrl: String?,
        // 创建日期
        var creationDate: String?,
        var createdBy: String?,
        // 项目名称
        var projectName: String?,
        // 通知内容
        var noticeContent: String?)
