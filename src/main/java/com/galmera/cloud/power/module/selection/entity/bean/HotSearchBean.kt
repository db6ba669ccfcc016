/*
 * Wraps a required, non-null list of Hot entries in one object.
 */
package com.galmera.cloud.power.module.selection.entity.bean

data class HotSearchBean(
    val hot: List<Hot>
)
