package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 企业详情
 */
class EnterpriseDetailParam(var id: String) : BaseParamsInfo
