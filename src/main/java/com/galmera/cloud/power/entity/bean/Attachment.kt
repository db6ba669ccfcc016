/*
 * Immutable Serializable attachment record with creation time, name and url.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class Attachment(
    val createTime: Long,
    val name: String,
    val url: String
) : Serializable
