/*
 * Holds one contract's fields as a Serializable record; every constructor parameter has a default,
 * so an instance can be built with no arguments.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ContractListBean(
    var id: Int = 0,
    var customerId: Int = 0,
    var contractName: String? = null,
    var signDate: Long = 0,
    var leaseStartDate: Long = 0,
    var leaseEndDate: Long = 0,
    var leasePeriod: Any? = null,
    var leaseMonth: String? = null,
    var payPeroidNum: Int = 0,
    var rentChargeType: Any? = null,
    var leaseArea: Double = 0.0,
    var totalAmount: Double = 0.0
) : Serializable
