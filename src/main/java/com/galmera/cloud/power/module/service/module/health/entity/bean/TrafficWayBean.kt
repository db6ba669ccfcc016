/*
 * Data class whose equality covers all four properties, including mutable isSelected and
 * trafficNumber.
 */
package com.galmera.cloud.power.module.service.module.health.entity.bean

data class TrafficWayBean(
        var isSelected: Boolean = false,
        val trafficWay: String,
        val hintText: String,
        var trafficNumber: String?
)
