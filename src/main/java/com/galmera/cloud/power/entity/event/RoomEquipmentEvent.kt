/*
 * Event carrying a list of LeaseCommTopBean items.
 */
package com.galmera.cloud.power.entity.event

import com.galmera.cloud.power.entity.bean.LeaseCommTopBean

class RoomEquipmentEvent(
    val list: ArrayList<LeaseCommTopBean>
)
