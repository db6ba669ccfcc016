/*
 * Serializable child category entry whose mutable selected flag takes part in data-class equality.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class IndustryCategoryAppVOSItem(
    val nameId: Long?,
    val level: Int,
    val name: String,
    val parentId: Long?,
    var selected: Boolean
) : Serializable
