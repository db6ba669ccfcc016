/*
 * Holds one business's receive status (default 10), original, receivable and received amounts,
 * plus its mutable list of bill entries; Serializable.
 */
package com.galmera.cloud.power.entity.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class BusinessBillBean(
  var receiveStatus: Int = 10,
  var originReceivableAmount: Double = 0.0,
  var receivableAmount: Double = 0.0,
  var receivedAmount: Double = 0.0,
  var rentalBillAppVo: MutableList<BillInfoBean> = mutableListOf()
) : Serializable
