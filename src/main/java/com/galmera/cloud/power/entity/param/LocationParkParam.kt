/*
 * Holds one nullable project name, which is null until it is set.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 *  desc   定位园区数据封装对象
 **/
class LocationParkParam : BaseParamsInfo {
    var projectName: String? = null
}
