package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description:复工登记GET
 */
class ReturnWorkRegistrationParamGet : BaseParamsInfo
