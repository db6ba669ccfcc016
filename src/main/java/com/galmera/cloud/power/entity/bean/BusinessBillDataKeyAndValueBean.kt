/*
 * Pairs a nullable string key with a nullable list of BusinessBillDataBean; both default to null,
 * so it can be built with no arguments.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class BusinessBillDataKeyAndValueBean(var key:String?=null,
                                           var value:ArrayList<BusinessBillDataBean>?=null):Serializable
