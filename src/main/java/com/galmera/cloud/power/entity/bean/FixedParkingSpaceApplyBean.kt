/*
 * A serializable wrapper around one mutable list of parking lot beans, which is null by default.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable
import java.util.ArrayList

class FixedParkingSpaceApplyBean (

        var parkingLogList: ArrayList<ParkingLotBean>? = null

) : Serializable
