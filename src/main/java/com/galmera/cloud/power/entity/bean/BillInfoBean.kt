/*
 * Mutable, serializable holder for one bill's amounts, dates and names; as a plain class rather
 * than a data class it compares by reference, and every property is a var that callers may change
 * in place.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class BillInfoBean(
    var isLastBill: Boolean = false,
    var isExpand: Boolean = false,
    var payPeroidNum: Int,
    var receivableRent: Double,
    var receivablePropertyFee: Double,
    var realPenaltyFee: Double,
    var customerName: String,
    var contractName: String,
    var receiveAccountName: String,
    var receiveStatus: Int = 10,
    var billnum: Int,
    var lateFeeAmount: Double,
    var leaseEndDate: Long,
    var originReceivableAmount: Double,
    var peroidNumber: Int,
    var payEndDate: Long,
    var payEndDateMonth: String,
    var periodEndDate: Long,
    var receivableAmount: Double,
    var receivedAmount: Double,
    var realRentFeeVal: Double,
    var realPropertyFeeVal: Double,
    var realEarnestFeeVal: Double,
    var customFinance: Double,
    var reduceAmount: Double,
    var adjustmentAmount: Double,
    var paymentDeadline: Long,
    var periodStartDate: Long
) : Serializable
