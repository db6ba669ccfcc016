/*
 * Parameters for a functionCode. projectId is read once from TokenHelper when the object is built.
 * userIds starts out null.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.biz.token.TokenHelper

class OpenPermissionParam(var functionCode: String) : BaseParamsInfo {

    var projectId: Int = Integer.valueOf(TokenHelper.getProjectId())
    var userIds: Array<Int>? = null
}
