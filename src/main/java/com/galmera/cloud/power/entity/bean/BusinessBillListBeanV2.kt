/*
 * Carries the same mutable bill properties as BusinessBillListBean plus a string year, and is
 * Serializable.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * It has no shared supertype with BusinessBillListBean, so moving values between the two means
 * copying them field by field. Equality is by identity.
 */
class BusinessBillListBeanV2(var billnum: Int,
                             var id: String,
                             var payEndDateMonth: Int,
                             var projectId: String,
                             var realPropertyFeeVal: Double,
                             var realRentFeeVal: Double,
                             var receivableAmount: Double,
                             var receiveStatus: Int,
                             var year:String):Serializable
