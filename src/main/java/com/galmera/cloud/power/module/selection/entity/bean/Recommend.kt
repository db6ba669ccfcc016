/*
 * Immutable Serializable record of one recommended item; all fields are non-null.
 */
package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

data class Recommend (
    val categoryName: String,
    val id: Int,
    val mainImg: String,
    val productName: String
) : Serializable
