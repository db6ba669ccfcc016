package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description:退款详情POST
 */
class RefundDetailsParamPost : BaseParamsInfo
