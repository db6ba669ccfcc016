package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 *  desc   经纬度参数封装对象
 **/
class LocationHeadParam : BaseParamsInfo {
    //纬度
    var latitude: String? = null

    //经度
    var longitude: String? = null
}
