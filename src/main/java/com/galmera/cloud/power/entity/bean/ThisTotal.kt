/*
 * Holds a receive status with received, receivable and original receivable amounts as Doubles.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ThisTotal(var receiveStatus: String, var receivedAmount: Double, var  receivableAmount: Double,  var originReceivableAmount: Double) : Serializable
