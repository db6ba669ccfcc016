package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：停车缴费记录请求参数
 */
class ParkingPaymentRecordParam : BaseParamsInfo
