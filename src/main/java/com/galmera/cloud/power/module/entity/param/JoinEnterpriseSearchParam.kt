/*
 * Carries a project id and an enterprise name as parameters through the BaseParamsInfo interface.
 */
package com.galmera.cloud.power.module.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.biz.token.TokenHelper

/**
 * When projectId is omitted, TokenHelper.getProjectId() is called again at each construction.
 */
class JoinEnterpriseSearchParam (
        /**
         * 项目id
         */
        var projectId: String = TokenHelper.getProjectId(),
        /**
         * 企业名称
         */
        var enterpriseInfoName: String
) : BaseParamsInfo
