package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Describe 访客邀请记录接口参数
 */
class VisitorInviteRecordParam : BaseParamsInfo
