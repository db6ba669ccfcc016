/*
 * Wraps a response code, message, untyped ext payload and lists of BusinessBillDataBean grouped
 * under string keys.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * LinkedHashMap keeps the keys in insertion order. ext must be Serializable at runtime, or
 * serializing this object throws.
 */
data class BusinessBillListNewBean(
    val code: Int,
    val data: LinkedHashMap<String, List<BusinessBillDataBean>>,
    val ext: Any,
    val message: String
):Serializable
