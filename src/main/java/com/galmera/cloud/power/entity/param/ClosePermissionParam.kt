/*
 * Carries a function code set at construction, plus optional user ids that are assigned afterward.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ClosePermissionParam(functionCode: String) : BaseParamsInfo {
    var userIds: Array<Int>? = null
    var functionCode = ""

    init {
        this.functionCode = functionCode
    }

}
