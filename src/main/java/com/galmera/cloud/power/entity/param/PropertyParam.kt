package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：服务参数
 */
class PropertyParam(var serviceId: String = "1") : BaseParamsInfo
