/*
 * Parameters whose projectId defaults to the string "53" when none is passed.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ParkDetailParam(var projectId: String = "53") : BaseParamsInfo {
}
