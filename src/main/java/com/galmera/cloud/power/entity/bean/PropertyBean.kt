/*
 * Holds one service's details and audit timestamps as immutable values that Java serialization can
 * write.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * As a data class, equality, hashing and copy use all thirteen fields, and none of them may be
 * null.
 */
data class PropertyBean(
    val createdBy: String,
    val creationDate: Long,
    val customeServicePhone: String,
    val lastUpdateDate: Long,
    val lastUpdatedBy: String,
    val projectId: Int,
    val serviceDetail: String,
    val serviceIconUrl: String,
    val serviceId: Int,
    val serviceName: String,
    val serviceSort: Int,
    val serviceStatus: String,
    val serviceType: String
): Serializable
