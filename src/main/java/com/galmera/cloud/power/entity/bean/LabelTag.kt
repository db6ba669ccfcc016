package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * @describe 描述:标签
 */
data class LabelTag(
    val companyId: Int = 0,
    val createTime: Long = 0L,
    val creator: String = "",
    val deleteFlag: Int = 0,
    val displayOrder: Int = 0,
    val id: Long = 0L,
    val labelId: Long = 0L,
    val labelName: String = "",
    val projectId: Int = 0,
    val projectName: String = "",
    val publicResourceId: Long = 0L,
    val publicResourceType: String = "",
) : Serializable
