/*
 * Serializable column record; only id is nullable and has a default.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class InformationCopyBean(
    val columnName: String,
    val companyId: Int,
    val id: String? = "",
    val isActive: Int,
    val order: Int
) : Serializable
