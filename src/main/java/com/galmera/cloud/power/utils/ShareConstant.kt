/*
 * Holds share-link templates for detail pages: each appends a hash route to
 * PowerAppConstant.share_url with three %s slots, filled in order by id, userMark and memberid,
 * for example through String.format.
 */
package com.galmera.cloud.power.utils

import com.galmera.cloud.power.global.constant.PowerAppConstant

/**
 * Each template is built once, when this object is first initialized, so a later change to
 * share_url reaches these values only if they are reassigned.
 */
object ShareConstant {

    /**
     * 活动详情分享地址
     */
    var ACTIVITY_DETAIL_SHARE_URL = "${PowerAppConstant.share_url}#/index?id=%s&userMark=%s&memberid=%s"

    /**
     * 资讯详情分享地址
     */
    var NEWS_DETAIL_SHARE_URL = "${PowerAppConstant.share_url}#/consultation?id=%s&userMark=%s&memberid=%s"

    /**
     * 楼宇详情分享地址
     */
    var HOUSE_DETAIL_SHARE_URL = "${PowerAppConstant.share_url}#/building?id=%s&userMark=%s&memberid=%s"

    /**
     * 园区详情分享地址
     */
    var PARK_DETAIL_SHARE_URL = "${PowerAppConstant.share_url}#/park?id=%s&userMark=%s&memberid=%s"

    /**
     * 会议室详情分享地址
     */
    var MEETING_ROOM_DETAIL_SHARE_URL = "${PowerAppConstant.share_url}#/order?id=%s&userMark=%s&memberid=%s"

    /**
     * 企业空间详情分享地址
     */
    var ENTERPRISE_SPACE_DETAIL_SHARE_URL = "${PowerAppConstant.share_url}#/room?id=%s&userMark=%s&memberid=%s"

    /**
     * 精选产品详情分享路径
     */
    var SELECTION_PRODUCT_DETAIL_SHARE_URL = "${PowerAppConstant.share_url}#/selectedStrictlyDetails?id=%s&userMark=%s&memberid=%s"
}
