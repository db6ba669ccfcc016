package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 *  desc   : 根据园区ID获取状态
 **/
class FeedbackParamGet(
    var projectId: String = ""  //园区id
) : BaseParamsInfo
