/*
 * Holds one bill's counts, ids, fee amounts and receive status as mutable, non-null, Serializable
 * properties.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * This is not a data class, so equals and hashCode compare object identity, not field values.
 */
class BusinessBillListBean(var billnum: Int,
                           var id: String,
                           var payEndDateMonth: Int,
                           var projectId: String,
                           var realPropertyFeeVal: Double,
                           var realRentFeeVal: Double,
                           var receivableAmount: Double,
                           var receiveStatus: Int):Serializable
