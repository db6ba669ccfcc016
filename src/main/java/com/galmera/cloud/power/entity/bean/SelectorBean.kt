/*
 * Pairs two required, immutable beans into one Serializable value with data-class equality.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class SelectorBean(
    val partOutBean: PleaseSelectorMapBean,
    val partInnerBean: ParkHousing
) : Serializable
