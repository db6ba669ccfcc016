package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *
 * @Description: 产业分类名称
 *
 */
data class IndustryClassificationVO(
    /**
     * 二级名称
     */
    val name: String?,
    /**
     * 三级名称
     */
    val priName: String?
) : Serializable
