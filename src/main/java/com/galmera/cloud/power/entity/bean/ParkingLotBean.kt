/*
 * Serializable parking-lot record; every argument has a default, and only projectId and
 * chargeRuleList accept null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable
import java.util.ArrayList

class ParkingLotBean(var parkinglotId: String ="",var parkinglotName : String = "",var projectId : String? = "" ,var chargeRuleList: ArrayList<ChargeRuleBean> ?= null): Serializable {
}
