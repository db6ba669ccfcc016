/*
 * Mutable serializable holder of a park's address, code, name and id, all nullable.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ParkListBean : Serializable {

    var city: String ? = null
    var country: String ? = null
    var district: String ? = null
    var letter: String ? = null
    var projectCode:String ? = null
    /**
     * Starts at 0 rather than null, though null can still be assigned.
     */
    var id: Int ? = 0
    var projectName:String ? = null
    var province:String ? = null
    var street:String ? = null
}
