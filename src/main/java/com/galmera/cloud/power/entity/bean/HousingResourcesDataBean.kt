package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *
 * @Description: 房源列表搜索数据
 *
 */
open class HousingResourcesDataBean(
    /**
     * 房间Id
     */
    var id: Long = 0,
    /**
     * 项目Id
     */
    var projectId: Int = 0,
    /**
     * 房间名称
     */
    var roomAlias: String? = null,
    /**
     * 租赁单价
     */
    var roomPrice: Double = 0.0,
    /**
     * 面积
     */
    var roomArea: Double = 0.0,
    /**
     * 最小工位
     */
    var minStations: Int = 0,
    /**
     * 最大工位
     */
    var maxStations: Int = 0,
    /**
     * 楼层使用类型
     */
    var useType: Int = 0,
    /**
     * 房间图片
     */
    var roomImg: String? = null,
) : Serializable
