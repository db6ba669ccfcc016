package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：同城服务
 */
class SameCityParam(val typeId: String, val isCity: String) : BaseParamsInfo
