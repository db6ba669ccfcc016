/*
 * Serializable detail of one room: building, floor and project names, area and floor height, lease
 * start and end, and images.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Text fields and roomImg have defaults, but every numeric field, including both lease dates, must
 * be supplied.
 */
data class EnterpriseSpaceDetailBean(
    val backFowerFlag: Int,
    val backFowerFlagDesc: String? = null,
    val bearing: Double,
    val buildingName: String? = null,
    val floorHeight: Double,
    val floorName: String? = null,
    val liftNum: Int,
    val leaseEndDate: Long,
    val leaseStartDate: Long,
    val projectName: String? = null,
    val roomArchitectureArea: Double,
    val roomCode: String? = null,
    val roomId: Int,
    val lightFlagDesc: String? = null,
    val orientations: String? = null,
    val roomComment: String? = null,
    val roomImg: List<String> = mutableListOf(),
    val windowNum: Int
) : Serializable
