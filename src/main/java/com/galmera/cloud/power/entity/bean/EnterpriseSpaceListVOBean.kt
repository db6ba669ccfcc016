/*
 * Describes a serializable room list result: a total room count plus an optional list of room
 * entries, each with building, floor, project and room fields, lease start and end dates as Long
 * values, and lease date display text that defaults to a dash.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class EnterpriseSpaceListVOBean : Serializable {

    var totalRoom: Int = 0
    var enterpriseSpaceShowVOS: List<EnterpriseSpaceShowVOSBean>? = null

    /**
     * This class implements Serializable as well, so the outer bean can be serialized with its
     * list filled in.
     */
    class EnterpriseSpaceShowVOSBean : Serializable {

        var buildingName: String? = null
        var cooperateBusinessContractId: Int = 0
        var floorName: String? = null
        //租赁开始时间
        var leaseStartDate: Long = 0
        //租赁结束时间
        var leaseEndDate: Long = 0
        var projectName: String? = null
        /**
         * Starts at 0.0 until a real area is set.
         */
        var roomArchitectureArea: Double = 0.toDouble()
        var roomCode: String? = null
        var roomId: Int = 0
        var roomImg: String? = null

        //租赁开始时间
        var leaseStartDateDesc: String? = "-"
        //租赁结束时间
        var leaseEndDateDesc: String? = "-"
    }
}
