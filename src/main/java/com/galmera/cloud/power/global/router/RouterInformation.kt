package com.galmera.cloud.power.global.router

/**
 * GROUP is private, so callers use the full constants, e.g. "/Information/InformationMain".
 * Changing GROUP moves every route here at once.
 */
object RouterInformation {
    /**
     * 依赖注入的跳转组
     */
    private const val GROUP = "/Information/"

    /**
     * 跳转到信息发布的地图模式Fragment的路由
     */
    const val InformationMainFragment = GROUP+"InformationMainFragment"

    //更多 -- 跳转到信息发布的经典模式的主Activity的路由
    const val InformationMain = GROUP+"InformationMain"

    //更多 -- 跳转到信息发布的活动列表Activity的路由
    const val ActivityMain = GROUP+"ActivityMain"

    //更多 -- 跳转到信息发布的信息-详情Activity的路由
    const val InformationDetails = GROUP+"InformationDetails"

    //更多 -- 跳转到信息发布的活动-详情Activity的路由
    const val ActivityDetails = GROUP+"ActivityDetails"

    //更多 -- 跳转到信息发布的活动 -- 参与确认表单
    const val ActivityRegisterConfirm = GROUP+"ActivityRegisterConfirm"

    //更多 -- 跳转到信息发布的活动 -- 参与确认表单 -- 核对信息
    const val ActivityRegisterConfirmSuccess = GROUP+"ActivityRegisterConfirmSuccess"
    //更多 -- 跳转到信息发布的活动 -- 已报名表单 -- 详情
    const val ActivityRegisteredDetails = GROUP+"ActivityRegisteredDetails"
    //更多 -- 跳转到信息发布的活动 -- 已报名表单
    const val ActivityRegisteredList = GROUP+"ActivityRegisteredList"

}
