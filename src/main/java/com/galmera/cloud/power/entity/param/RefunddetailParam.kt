package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：退款请求参数
 */
class RefunddetailParam : BaseParamsInfo
