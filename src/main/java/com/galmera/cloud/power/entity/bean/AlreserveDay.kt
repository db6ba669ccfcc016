/*
 * Holds one date and its canUse code as a serializable value.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class AlreserveDay(
    val canUse: Int,
    val date: Long
) : Serializable {
    /**
     * True only when canUse equals 1; for example, a canUse of 0 gives false.
     */
    val isNotAvailable: Boolean
        get() = canUse == 1
}
