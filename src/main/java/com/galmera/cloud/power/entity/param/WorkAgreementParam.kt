package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Describe 作业协议申请接口参数
 */
class WorkAgreementParam : BaseParamsInfo
