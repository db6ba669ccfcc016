/*
 * Numeric housing statistics: area and price bounds plus a count of online housings.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class StatisHousing(
        val maxArea: Double,
        val maxPrice: Double,
        val minArea: Double,
        val minPrice: Double,
        val onlineHousings: Int
) : Serializable
