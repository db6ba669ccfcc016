package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：驳回记录请求参数
 */
class RejectedRecordParam : BaseParamsInfo
