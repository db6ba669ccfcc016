package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：车位申请记录请求参数
 */

class ParkingSpaceApplyRecordParam : BaseParamsInfo
