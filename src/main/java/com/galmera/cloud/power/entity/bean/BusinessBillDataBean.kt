/*
 * Read-only, Serializable bill record; unlike BusinessBillBean, every constructor argument is
 * required and none has a default.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class BusinessBillDataBean(
  val billnum: Int,
  val id: Int,
  val payEndDateMonth: Int,
  val peroidNumber: Int,
  val realPropertyFeeVal: String,
  val realRentFeeVal: String,
  val receivableAmount: Double,
  val receiveStatus: Int
) : Serializable
