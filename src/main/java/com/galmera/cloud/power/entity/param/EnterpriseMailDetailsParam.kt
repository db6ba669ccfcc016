/*
 * Parameter type carrying a single required userId string with no default.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EnterpriseMailDetailsParam(
    var userId:String) : BaseParamsInfo {

}
