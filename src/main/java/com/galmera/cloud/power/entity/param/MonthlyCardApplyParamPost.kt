/*
 * Empty BaseParamsInfo implementation; the class body declares no fields or methods.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MonthlyCardApplyParamPost : BaseParamsInfo {

}
