/*
 * Immutable data class holding a request's fields and its reply's fields side by side; it gets
 * value equality and copy, and Serializable allows Java serialization.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class BackRecordBean(
    val configId: Long,
    val configName: String,
    val createTime: Long,
    val id: Long,
    val imageUrls: String,
    val projectId: Int,
    val replyContent: String,
    val replyId: Any,
    val replyName: String,
    val replyTel: String,
    val requireContent: String,
    val requireId: Int,
    val requireName: String,
    val status: Int,
    val tel: String,
    val updateTime: Long
): Serializable
