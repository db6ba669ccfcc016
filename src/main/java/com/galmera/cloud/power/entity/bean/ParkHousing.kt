package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * @Descriptiion 园区实体类
 */
data class ParkHousing(
    val latitude: String?,
    val longitude: String?,
    val projectCode: String,
    val projectId: Int,
    val projectImg: String,
    val projectName: String,
    val statisHousing: StatisHousingBean?) : Serializable
