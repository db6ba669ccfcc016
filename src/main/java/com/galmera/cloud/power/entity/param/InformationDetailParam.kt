package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 *  desc 咨询详情
 **/
class InformationDetailParam(var newsId: Int) : BaseParamsInfo
