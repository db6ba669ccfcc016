package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 活动详情
 */
data class ActivitiesDetailParam(var id:Int = 0) : BaseParamsInfo
