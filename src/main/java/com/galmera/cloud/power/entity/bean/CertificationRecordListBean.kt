/*
 * Immutable Serializable record of one certification entry, with its check state and text, ids,
 * contact details, nopassReason and operating time.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * operatingTime is a Long kept beside its text form operatingTimeDesc. As a data class, equality
 * compares all twelve fields.
 */
data class CertificationRecordListBean(
    val checkState: Int,
    val checkStateDesc: String,
    val enterpriseId: String,
    val headPhoto: String,
    val id: String,
    val mobile: String,
    val nopassReason: String,
    val operatingTime: Long,
    val operatingTimeDesc: String,
    val realName: String,
    val userId: String,
    val userPosition: String
):Serializable
