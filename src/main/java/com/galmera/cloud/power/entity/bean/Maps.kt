/*
 * Serializable holder of a non-null customer name and three non-null Double fee amounts.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class Maps(
    var customerName: String,
    var realPenaltyFee: Double,
    var receivablePropertyFee: Double,
    var receivableRent: Double
) : Serializable
