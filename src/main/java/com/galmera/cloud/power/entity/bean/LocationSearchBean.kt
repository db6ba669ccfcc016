package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * 项目地址搜索对象
 */
class LocationSearchBean : Serializable {

    /**
     * 搜索的地址
     */
    var searchText: String? = null
}
