/*
 * Serializable category node that carries its child items and a mutable selection flag.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class IndustryCategoryAppVOS(
    val children: List<IndustryCategoryAppVOSItem>,
    val nameId: Long?,
    val level: Int,
    val name: String,
    val parentId: Long?,
    var selected: Boolean
)  : Serializable
