package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.biz.token.TokenHelper

/**
 * 类的功能描述：公共资源参数
 */
class ResourceParam(
    var projectId: String = TokenHelper.projectId,
    var resourceType: String,
    var pageNo: Int = 1,
    var pageSize: Int = 10,
    var order: String,
    var sort: String,
    var labelIds: String
) : BaseParamsInfo
