/*
 * Serializable hour slot; isNotAvailable holds only when canUse equals 1.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class AlreserveHour(val canUse:Int, val time:Long):
    Serializable {
    val isNotAvailable:Boolean
        get() {
            return canUse == 1
        }
}
