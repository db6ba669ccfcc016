package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Describe 访客页面部分信息接口参数
 */
class VisitorSubscribeParam : BaseParamsInfo
