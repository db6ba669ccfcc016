/*
 * Holds one required enterpriseId string, which each constructor call must pass.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EnterpriseSpaceParam(
    var enterpriseId: String // 企业ID
) : BaseParamsInfo
