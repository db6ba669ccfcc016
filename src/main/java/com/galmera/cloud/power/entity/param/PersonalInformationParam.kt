package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：个人信息参数
 */
class PersonalInformationParam : BaseParamsInfo
