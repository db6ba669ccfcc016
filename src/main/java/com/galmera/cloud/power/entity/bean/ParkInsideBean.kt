/*
 * Serializable record of a column name, its order and an optional id.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class ParkInsideBean(val columnName: String, val id: String = "",val order:Int):Serializable
