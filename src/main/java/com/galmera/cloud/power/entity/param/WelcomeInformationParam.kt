package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Describe 欢迎信息接口参数
 */
class WelcomeInformationParam : BaseParamsInfo
