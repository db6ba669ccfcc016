/*
 * Serializable attachment record whose every field defaults to 0 or an empty string, allowing
 * no-argument construction.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class Attachments(
    val businessId: Long = 0L,
    val businessName: String = "",
    val createTime: Long = 0L,
    val creator: String = "",
    val id: Int = 0,
    val status: Int = 0,
    val url: String = ""
) : Serializable
