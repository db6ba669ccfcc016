/*
 * Mutable, serializable record of one parking payment; every field has a default, so a no-argument
 * instance is valid.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Amount and times stay unparsed text.
 */
class RecentPaymentBean(
    var parkingAddress: String? = null,
    var carLicense: String? = null,
    var entryTime: String? = null,
    var exitTime: String? = null,
    var paymentAmount: String? = null,
    var type: Int = 0
) : Serializable
