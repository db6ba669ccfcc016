/*
 * Adds a project name to the housing resource data that it forwards to the parent constructor.
 */
package com.galmera.cloud.power.entity.bean

/**
 * The parent's eighth constructor argument is always passed as 0, so this type cannot set it.
 */
class CityRecommendListBean(
        id: Long = 0L,
        var projectName: String? = null,
        projectId: Int = 0,
        roomAlias: String? = null,
        roomPrice: Double = 0.0,
        roomArea: Double = 0.0,
        minStations: Int = 0,
        maxStations: Int = 0,
        roomImg: String? = null) : HousingResourcesDataBean(id, projectId, roomAlias, roomPrice, roomArea, minStations, maxStations, 0, roomImg)
