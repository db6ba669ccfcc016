/*
 * Parameter type carrying one required searchKey string, which has no default value.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EnterpriseMailSearchParam(
    var searchKey: String) : BaseParamsInfo {
}
