package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：个人中心参数
 */
class PersonalCenterParam(var userRoles: String = "consumer_general") : BaseParamsInfo
