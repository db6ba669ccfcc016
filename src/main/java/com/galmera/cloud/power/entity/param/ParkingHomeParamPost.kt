package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description:停车首页请求参数
 */
class ParkingHomeParamPost : BaseParamsInfo
