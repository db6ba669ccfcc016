package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 *  desc 咨询参数对象
 **/
class InformationParam(var newsId: String? = "") : BaseParamsInfo
