/*
 * Serializable pair of a count and its area-range label, both mutable.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class HousingAreaDataBean(var count: Int, var areaRange: String) : Serializable
