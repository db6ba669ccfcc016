package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 *  desc   : 企业广场参数封装对象
 **/
data class EnterpriseSquareParam(
    var name: String = "", //企业名称
    var priName: String = "" //主营业务
) : BaseParamsInfo
