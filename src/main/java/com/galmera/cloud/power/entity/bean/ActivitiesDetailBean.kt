/*
 * Serializable activity detail holding the activity, similar activities and an integer isConfig.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class ActivitiesDetailBean(
    val likeTypeActivity: List<SameCityBean>,
    val activityAppVO: ActivityAppVO,
    val isConfig: Int
) : Serializable
