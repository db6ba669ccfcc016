/*
 * Holds one nullable project id, left null until a caller sets it.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description:园区选择参数
 */
class PleaseSelectionParam : BaseParamsInfo {
    var projectId: String? = null

}
