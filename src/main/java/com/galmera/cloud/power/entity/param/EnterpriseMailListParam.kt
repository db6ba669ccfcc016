/*
 * Parameter type carrying a single required enterpriseId string with no default.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EnterpriseMailListParam(
    var enterpriseId: String) : BaseParamsInfo {
}
