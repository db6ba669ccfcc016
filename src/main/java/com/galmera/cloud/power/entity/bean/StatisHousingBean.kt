/*
 * Same housing statistics fields as StatisHousing but held as Strings; only onlineHousings may be
 * null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class StatisHousingBean(
        val maxArea: String,
        val maxPrice: String,
        val minArea: String,
        val minPrice: String,
        val onlineHousings: String?
) : Serializable
