package com.galmera.cloud.power.module.home.entity.bean

import java.io.Serializable

/**
 *
 * @param creationDate 获取创建时间
 * @param lastUpdateDate 获取最后更新时间
 * @param noticeContent 获取<br>通知公告内容
 * @param noticeId 获取通知公告ID<br>通知公告信息Id
 * @param noticeSort 获取<br>公告排序
 * @param noticeStatus 获取<br>公告状态:0 禁用 1 启用
 * @param noticeTitle 获取<br>公告标题
 * @param noticeUrl 获取<br> 公告文件URL
 * @param projectId 获取所属项目Id
 * @param type 0：代表通知公告 1:为服务热线
 */
data class NoticeItem constructor(
        val noticeId : Long,
        val noticeTitle : String,
        val noticeUrl : String,
        val noticeContent : String,
        val noticeSort : Int,
        val noticeStatus : String,
        val projectId : Int,
        val creationDate : Long,
        val lastUpdateDate : Long
) : Serializable {

    /** 0：代表通知公告 1:为服务热线*/
    var type : Int = BULLETIN_TYPE

    /**
     * Values for type. Since type sits outside the constructor, equals, hashCode and copy ignore
     * it, and copy() resets it to BULLETIN_TYPE.
     */
    companion object {
        const val BULLETIN_TYPE = 0
        /**
         * Assign to type after construction to mark a service-hotline entry.
         */
        const val SERVICE_TYPE = 1
    }

}
