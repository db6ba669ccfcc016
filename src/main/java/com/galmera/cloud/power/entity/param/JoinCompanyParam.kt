package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 *  desc   加入企业请求参数
 **/
class JoinCompanyParam() : BaseParamsInfo
