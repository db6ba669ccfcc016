/*
 * Serializable data class pairing a city with a mutable ParkHousing list.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class PleaseSelectorMapBean(
        val city: String,
        val parkHousingList: MutableList<ParkHousing>,
        val projects: Int
) : Serializable
