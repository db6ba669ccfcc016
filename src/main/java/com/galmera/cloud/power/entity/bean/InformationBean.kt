/*
 * Serializable immutable record with Int ids, counts and status codes, String text fields, and
 * Long createTime and publishTime; every field is required and non-null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class InformationBean(
    val columnId: Int,
    val columnName: String,
    val content: String,
    val createTime: Long,
    val id: Int,
    val isCollect: Int,
    val isHot: Int,
    val newsResource: String,
    val projectId: Int,
    val readNums: Int,
    val shortDesc: String,
    val status: Int,
    val title: String,
    val titleImage: String,
    val publishTime: Long
) : Serializable
