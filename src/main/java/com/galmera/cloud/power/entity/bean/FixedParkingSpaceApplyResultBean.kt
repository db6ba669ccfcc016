/*
 * A serializable class with no members, so its instances carry no data.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class FixedParkingSpaceApplyResultBean : Serializable {
}
