/*
 * Mutable serializable holder for the home page sections, each a nullable list that starts empty,
 * plus an unread count; toBannerStringList reduces the banners to their image strings.
 */
package com.galmera.cloud.power.module.home.entity.bean

import java.io.Serializable

class HomeHeadBean : Serializable {
    //轮播图
    var bannerList: List<BannerItem>? = mutableListOf()

    //通知公告
    var noticeList: List<NoticeItem>? = mutableListOf()

    //常用服务
    var commonServiceList: List<MenuItem>? = mutableListOf()

    //精彩活动
    var activityAppVOs: List<ActivityItem>? = mutableListOf()

    //新闻咨询
    var newsAppVOs: List<NewsItem>? = mutableListOf()

    //未读消息数
    var unreadMessageCount: Int? = 0

    /**
     * Builds a new list in bannerList order; for example, two banners give their two bannerImg
     * values.
     */
    fun toBannerStringList(): List<String>{
        val list: MutableList<String> = mutableListOf()
        // A bannerList set to null gives an empty list rather than failing.
        if (bannerList != null) {
            for (mBanner in bannerList!!) {
                list.add(mBanner.bannerImg)
            }
        }
        return list
    }
}
