package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Describe 访客邀请码分享码接口参数
 */
class VisitorInviteShareParam : BaseParamsInfo
