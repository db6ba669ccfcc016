/*
 * Pairs a required Long id with a name that has a default.
 */
package com.galmera.cloud.power.module.selection.entity.bean

data class Hot(
    val id: Long,
    val name: String = ""
)
