/*
 * Search parameters with one nullable searchKey, null until the caller assigns it.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class OpenPermissionSearchParam : BaseParamsInfo {
    var searchKey:String? = null
}
